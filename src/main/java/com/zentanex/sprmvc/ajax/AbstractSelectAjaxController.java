package com.zentanex.sprmvc.ajax;

import com.zentanex.sprmvc.ajax.bean.OptionBean;
import com.zentanex.sprmvc.ajax.bean.SelectOptionsBean;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Abstract controller to retrieve html Select data
 *
 *
 */
public abstract class AbstractSelectAjaxController<T extends Serializable, Q extends Serializable> extends
        AbstractAjaxController {

    /**
     * Final, so subclasses supply only toQuery, doList and beanToSelectBean.
     */
    @Override
    public final String doProcess() throws IOException {

        // 1 - Get query data
        Q query = toQuery();

        // 2 - Get DB data
        List<T> beanList = doList(query);

        // 3 - Map to select result
        return processList(beanList).toJSON();
    }

    /**
     * One option per bean, in list order. Unlike the grid, there is no null or duplicate check,
     * and a null from beanToSelectBean is stored as is. An empty list gives an empty options
     * array.
     */
    private SelectOptionsBean processList(List<T> beanList) {
        SelectOptionsBean selectOptionsBean = new SelectOptionsBean();

        OptionBean[] options = new OptionBean[beanList.size()];
        int idx = 0;

        for (T bean : beanList) {
            options[idx++] = beanToSelectBean(bean);
        }

        selectOptionsBean.setOptions(options);

        return selectOptionsBean;
    }

    /**
     * Query data from Web
     *
     * @return Q
     */
    protected abstract Q toQuery();

    /**
     * Data returned
     *
     * @return List<T> bean key value
     */
    protected abstract List<T> doList(Q query);

    /**
     * Map to bean of option select type
     *
     * @return OptionBean
     */
    protected abstract OptionBean beanToSelectBean(T bean);

}
