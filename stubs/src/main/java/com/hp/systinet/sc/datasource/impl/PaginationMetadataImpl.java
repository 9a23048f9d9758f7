/*
 * Stand-in for the host platform's paging facts of a result.
 */
package com.hp.systinet.sc.datasource.impl;

import com.hp.systinet.sc.datasource.PaginationMetadata;

public class PaginationMetadataImpl implements PaginationMetadata {

    private final int first;
    private final int count;
    private final int returnedCount;
    private final int totalCount;

    public PaginationMetadataImpl(int first, int count, int returnedCount, int totalCount) {
        this.first = first;
        this.count = count;
        this.returnedCount = returnedCount;
        this.totalCount = totalCount;
    }

    public int getFirst() {
        return first;
    }

    public int getCount() {
        return count;
    }

    public int getReturnedCount() {
        return returnedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
