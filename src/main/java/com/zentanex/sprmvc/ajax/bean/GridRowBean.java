package com.zentanex.sprmvc.ajax.bean;

/**
 * Row of a grid: its id and its cells.
 */
public final class GridRowBean {
    private String id;
    private String[] cells;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getCells() {
        return cells == null ? null : cells.clone();
    }

    public void setCells(String[] cells) {
        this.cells = cells == null ? null : cells.clone();
    }
}
