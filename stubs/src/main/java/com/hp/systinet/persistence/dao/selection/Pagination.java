/*
 * Stand-in for the host platform's page request: first record index and page size.
 */
package com.hp.systinet.persistence.dao.selection;

public class Pagination {

    private final int first;
    private final int count;

    public Pagination(int first, int count) {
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
