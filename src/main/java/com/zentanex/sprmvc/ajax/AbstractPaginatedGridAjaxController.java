/*
 * Serves one page of a grid: the query object is built, then filled with paging and optional
 * sorting values read from request parameters, then passed to doSearch. The results go through
 * processList to become rows, and the search's count is attached as the total. The plain doList
 * path is blocked, so subclasses supply doSearch instead. A missing required parameter raises
 * CoreException, which process turns into an "error: " text.
 */
package com.zentanex.sprmvc.ajax;

import com.zentanex.core.common.entity.AbstractQueryEntity;
import com.zentanex.core.common.entity.SearchResult;
import com.zentanex.sprmvc.ajax.bean.GridBean;
import com.zentanex.sprmvc.web.util.RequestUtil;
import com.draviza.core.exception.impl.CoreException;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public abstract class AbstractPaginatedGridAjaxController<T extends Serializable, Q extends AbstractQueryEntity> extends
        AbstractGridAjaxController<T, Q> {

    @Override
    protected final String doProcess() throws IOException {
        // 1 - Get query data
        Q query = toQuery();

        // 2 - put pagination data in query
        putPaginationData(query);

        // 3 - Get DB data
        SearchResult<T> beanSearch = doSearch(query);

        // The list is passed to extendOrderList, which returns nothing, so any reordering must
        // happen in place before the rows are built.
        List<T> beanList = beanSearch.getResults();
        extendOrderList(beanList, query);

        GridBean gridBean = processList(beanList);
        // The total comes from the search result, not from the number of rows, so it can differ
        // from the page size.
        gridBean.setTotalResults(beanSearch.getNumResults());

        return gridBean.toJSON();
    }

    protected abstract SearchResult<T> doSearch(final Q query);

    @Override
    protected final List<T> doList(final Q query) {
        // Always throws, since this controller's doProcess calls doSearch instead.
        throw new UnsupportedOperationException("Don't use this method in paginated grids");
    }

    protected final void putPaginationData(Q query) {
        // Example: firstResult=20, maxResults=10 and no sortingFlag sets 20 and 10 on the query
        // and leaves field name and order untouched.
        Integer firstResult = RequestUtil.getIntegerParameter(getRequest(), "firstResult");
        Integer maxResults = RequestUtil.getIntegerParameter(getRequest(), "maxResults");
        String fieldName = RequestUtil.getStringParameter(getRequest(), "fieldName");
        String orderType = RequestUtil.getStringParameter(getRequest(), "order");
        // Defaults to false when absent, so sorting values are only read as required when the
        // client asks for sorting.
        Boolean sortingFlag = RequestUtil.getBooleanParameter(getRequest(), "sortingFlag", false);

        if (firstResult == null) {
            throw new CoreException("IssueAjaxGridController.firstResultNull");
        }
        query.setFirstResult(firstResult);

        if (maxResults == null) {
            throw new CoreException("IssueAjaxGridController.maxResultsNull");
        }
        query.setMaxResults(maxResults);

        if (sortingFlag) {
            // Field name and order are checked only when sorting is on; both must then be present.
            if (fieldName == null) {
                throw new CoreException("IssueAjaxGridController.fieldNameNull");
            }
            query.setFieldName(fieldName);

            if (orderType == null) {
                throw new CoreException("IssueAjaxGridController.orderTypeNull");
            }
            query.setOrder(orderType);
        }

    }

    /**
     * Extendible order of results.
     *
     * @param list
     * @param query
     */
    protected void extendOrderList(final List<T> list, final Q query) {
        // NOOP
    }
}
