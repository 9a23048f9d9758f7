/*
 * Stand-in for the host platform's data source: the rows behind a screen, with filters, order
 * and paging.
 */
package com.hp.systinet.sc.datasource;

import com.hp.systinet.sc.datasource.filter.FilterDescriptor;

import java.util.List;

public interface DataSource {

    ResultSet getResult(Paginator paginator);

    Filter createFilter(FilterDescriptor id);

    void addFilter(Filter filter);

    List<Filter> listFilters();

    void setOrder(Order order);

    Order getOrder();

    /**
     * The values a column can be filtered by.
     */
    List<ColumnValue> getPossibleColumnValues(Column column);
}
