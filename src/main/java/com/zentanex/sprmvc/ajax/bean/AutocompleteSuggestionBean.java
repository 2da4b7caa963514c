package com.zentanex.sprmvc.ajax.bean;

/**
 * Suggestion of an autocomplete reply: the value shown and its data.
 */
public final class AutocompleteSuggestionBean {
    /**
     * value is the text shown for the suggestion and data travels with it, such as "Madrid" with
     * "28".
     */
    private String value;
    private String data;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
