/*
 * Stand-in for the host platform's factory of data source filters.
 */
package com.hp.systinet.sc.datasource;

import com.hp.systinet.sc.datasource.filter.FilterDescriptor;

public interface FilterFactory<T> {

    Filter<T> createFilter(FilterDescriptor id);
}
