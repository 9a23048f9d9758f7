/*
 * Stand-in for the host platform's page request to a data source.
 */
package com.hp.systinet.sc.datasource.impl;

import com.hp.systinet.sc.datasource.Paginator;

public class PaginatorImpl implements Paginator {

    private final int first;
    private final int count;

    public PaginatorImpl(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    public int getCount() {
        return count;
    }
}
