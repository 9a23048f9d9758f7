/*
 * Stand-in for the host platform's column requested from a data source.
 */
package com.hp.systinet.sc.datasource;

public interface Column {

    /**
     * The property the column shows, possibly nested ("a.b").
     */
    String getName();

    String getAlias();

    Object clone();
}
