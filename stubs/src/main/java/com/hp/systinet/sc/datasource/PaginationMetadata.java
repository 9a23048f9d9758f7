/*
 * Stand-in for the host platform's paging facts of a result.
 */
package com.hp.systinet.sc.datasource;

public interface PaginationMetadata {

    int getFirst();

    int getCount();

    /**
     * The number of rows in this result.
     */
    int getReturnedCount();

    /**
     * The number of rows over all pages.
     */
    int getTotalCount();
}
