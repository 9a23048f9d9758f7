/*
 * Stand-in for the host platform's page request to a data source.
 */
package com.hp.systinet.sc.datasource;

public interface Paginator {

    int getFirst();

    int getCount();
}
