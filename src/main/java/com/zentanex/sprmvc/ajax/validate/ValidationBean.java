package com.zentanex.sprmvc.ajax.validate;

/**
 * Validation error of a form field: the name of its message holder and the message.
 */
public final class ValidationBean {
    /**
     * name is the field name plus ".msgErrors", such as "age.msgErrors", and value is the message.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
