package com.zentanex.sprmvc.ajax.bean;

/**
 * Option of an html select: the value it submits and the text it shows.
 */
public final class OptionBean {
    private String value;
    private String text;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
