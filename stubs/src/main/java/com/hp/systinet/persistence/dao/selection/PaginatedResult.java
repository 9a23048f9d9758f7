/*
 * Stand-in for the host platform's page of query results.
 */
package com.hp.systinet.persistence.dao.selection;

import java.util.List;

public interface PaginatedResult<T> {

    /**
     * The records of the requested page only.
     */
    List<T> getRecords();

    /**
     * The number of records matching the query over all pages.
     */
    int getTotalCount();

    Pagination getPagination();
}
