/*
 * Stand-in for the host platform's data source filter: a descriptor of what is filtered and the
 * value conditions.
 */
package com.hp.systinet.sc.datasource;

import com.hp.systinet.sc.datasource.filter.FilterDescriptor;
import com.hp.systinet.sc.datasource.filter.FilterValues;

public interface Filter<T> {

    FilterDescriptor getFilterDescriptor();

    FilterValues<T> getValues();
}
