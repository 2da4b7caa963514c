/*
 * Turns the errors of a Spring BindingResult into one text: "Validate: " followed by a JSON list
 * of name and message pairs. The text is null when there are no errors.
 */
package com.zentanex.sprmvc.ajax.validate;

import com.zentanex.core.common.i18n.StaticMessageSource;
import com.zentanex.sprmvc.json.JSONUtil;
import com.draviza.web.core.utils.WebCoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

/**
 * Validator from Ajax forms
 *
 */
public final class AjaxValidator {

    private static final String VALIDATE = "Validate: ";

    /**
     * Appended to the field or object name, e.g. field "email" becomes "email.msgErrors".
     */
    private static final String MSG = ".msgErrors";

    private AjaxValidator() {
        // NOOP
    }

    /**
     * validate BindingResult of ajax form
     *
     * @param result
     * @return String errores validacion
     */
    public static String validate(final BindingResult result) {

        String respuesta = null;

        // Without errors the method returns null rather than an empty list.
        if (result.hasErrors()) {
            StringBuffer bufferRespuesta = new StringBuffer(VALIDATE);

            List<ValidationBean> listValBean = new ArrayList<ValidationBean>();

            List<ObjectError> errors = result.getAllErrors();
            for (int i = 0; i < result.getErrorCount(); i++) {
                ObjectError error = errors.get(i);
                // The message is looked up from the error's codes and arguments for the current
                // locale.
                String message = StaticMessageSource.getString(WebCoreUtils.getLocale(), error.getCodes(),
                        error.getArguments());

                // If no code resolves, the "propertyNotFound" message is used with the codes
                // joined by ", " as its argument.
                if (message == null) {
                    message = StaticMessageSource.getString(WebCoreUtils.getLocale(), "propertyNotFound",
                            new Object[] { StringUtils.arrayToDelimitedString(error.getCodes(), ", ") });
                }

                ValidationBean valBean = new ValidationBean();
                // Field errors are named by field; global errors use the object name instead.
                valBean.setName((error instanceof FieldError ? ((FieldError) error).getField() : error.getObjectName())
                        + MSG);
                valBean.setValue(message);

                listValBean.add(valBean);
            }

            bufferRespuesta.append(JSONUtil.obj2str(listValBean));

            respuesta = bufferRespuesta.toString();
        }

        return respuesta;
    }
}
