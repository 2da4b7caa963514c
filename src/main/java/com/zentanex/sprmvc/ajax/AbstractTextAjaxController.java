package com.zentanex.sprmvc.ajax;

import java.io.IOException;

/**
 * Abstract controller to retrieve text data
 *
 *
 */
public abstract class AbstractTextAjaxController extends AbstractAjaxController {

    /**
     * Final. The doCreateText string is returned unchanged as the response body.
     */
    @Override
    protected final String doProcess() throws IOException {

        // 1 - Create text
        return doCreateText();
    }

    /**
     * Create the text
     *
     * @return String
     */
    protected abstract String doCreateText();

}
