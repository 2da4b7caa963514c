/*
 * Holds the typed query text and its suggestions, serialized to JSON with JSONUtil. The
 * suggestions array is copied when set and when read, so callers cannot change the stored array.
 */
package com.zentanex.sprmvc.ajax.bean;

import com.zentanex.sprmvc.json.JSONUtil;

/**
 * Wrapper for AutocompleteSuggestionBeans.
 */
public final class AutocompleteBean {

    private String query;

    private AutocompleteSuggestionBean[] suggestions;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public AutocompleteSuggestionBean[] getSuggestions() {
        // A null array stays null rather than becoming empty.
        return suggestions == null ? null : suggestions.clone();
    }

    public void setSuggestions(AutocompleteSuggestionBean[] suggestions) {
        this.suggestions = suggestions == null ? null : suggestions.clone();
    }

    public String toJSON() {
        return JSONUtil.obj2str(this);
    }
}
