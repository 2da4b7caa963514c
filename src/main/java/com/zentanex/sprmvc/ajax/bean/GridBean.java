/*
 * Holds the rows of a grid and an optional total, serialized to JSON with JSONUtil. Rows are
 * copied when set and read; totalResults stays null unless set.
 */
package com.zentanex.sprmvc.ajax.bean;

import com.zentanex.sprmvc.json.JSONUtil;

public final class GridBean {
    private GridRowBean[] rows;
    private Long totalResults;

    public GridRowBean[] getRows() {
        return rows == null ? null : rows.clone();
    }

    public void setRows(GridRowBean[] rows) {
        this.rows = rows == null ? null : rows.clone();
    }

    public Long getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(Long totalResults) {
        this.totalResults = totalResults;
    }

    public String toJSON() {
        return JSONUtil.obj2str(this);
    }
}
