/*
 * Holds the options of a select list and serializes them to JSON with JSONUtil. The options array
 * is copied when set and when read.
 */
package com.zentanex.sprmvc.ajax.bean;

import com.zentanex.sprmvc.json.JSONUtil;

/**
 * Wrapper for OptionBeans.
 */
public final class SelectOptionsBean {

    private OptionBean[] options;

    public OptionBean[] getOptions() {
        return options == null ? null : options.clone();
    }

    public void setOptions(final OptionBean[] options) {
        this.options = options == null ? null : options.clone();
    }

    public String toJSON() {
        return JSONUtil.obj2str(this);
    }
}
