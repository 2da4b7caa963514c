package com.zentanex.sprmvc.ajax;

import com.zentanex.sprmvc.ajax.bean.GridBean;
import com.zentanex.sprmvc.ajax.bean.GridRowBean;
import com.draviza.core.exception.impl.CoreException;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds grid JSON: the query comes from the request, the list from doList, and each bean becomes
 * one row keyed by beanId.
 */
public abstract class AbstractGridAjaxController<T extends Serializable, Q extends Serializable> extends
        AbstractAjaxController {

    @Override
    protected String doProcess() throws IOException {

        // 1 - Get query data
        Q query = toQuery();

        // 2 - Get DB data
        List<T> beanList = doList(query);

        // 3 - Map to JSON result
        return processList(beanList).toJSON();
    }

    /**
     * Rows keep list order, and an empty list gives an empty rows array. A null id always throws,
     * and a repeated id throws when mustValidateRepeatedIds is true. process turns either
     * exception into error text.
     */
    protected final GridBean processList(List<T> beanList) {
        // structure to control repeated ids
        Set<String> ids = new HashSet<String>();

        GridBean gridBean = new GridBean();

        GridRowBean[] rows = new GridRowBean[beanList.size()];
        int idx = 0;

        for (T bean : beanList) {
            final String id = beanId(bean);

            if (id == null) {
                throw new CoreException("IssueAjaxGridController.idnull");
            }

            if (mustValidateRepeatedIds() && ids.contains(id)) {
                throw new CoreException("IssueAjaxGridController.idrepeat");
            }

            // Ids are recorded even when repeat checking is off.
            ids.add(id);

            String[] fields = beanToStrings(bean);

            GridRowBean row = new GridRowBean();
            row.setId(id);
            row.setCells(fields);
            rows[idx++] = row;

        }
        gridBean.setRows(rows);

        return gridBean;
    }

    /**
     *
     * Determines if row ids in a grid must not repeat.
     *
     * This can be altered for simple reports for example, that must not be
     * grids.
     *
     * @return true if gridIds must be different. False otherwise.
     */
    protected boolean mustValidateRepeatedIds() {
        return true;
    }

    /**
     * Default Name File for export to CSV
     *
     * @return String
     */
    protected String getCSVDefaultName() {
        return "exportToCSV.csv";
    }

    /**
     * CSV Headers
     *
     * @return String[]
     *
     */
    protected String[] getCSVHeaders() {
        return null;
    }

    /*
     * Abtract Methods
     */
    /**
     * Query data obtained from Web Request
     *
     * @return Q
     */
    protected abstract Q toQuery();

    /**
     * Data returned
     *
     * @return List<T>
     */
    protected abstract List<T> doList(final Q query);

    /**
     * Get beanId
     *
     * @return String
     */
    protected abstract String beanId(final T bean);

    /*
     * Map bean to strings list
     */
    protected abstract String[] beanToStrings(final T bean);

}
