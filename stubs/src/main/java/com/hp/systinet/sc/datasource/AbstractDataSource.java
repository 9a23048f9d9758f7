/*
 * Stand-in for the host platform's base of data sources: parameters, order and filters kept in
 * memory.
 */
package com.hp.systinet.sc.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDataSource implements DataSource {

    private Map<String, Object> params = new HashMap<String, Object>();
    private Order order;
    private final List<Filter> filters = new ArrayList<Filter>();

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void addFilter(Filter filter) {
        filters.add(filter);
    }

    public List<Filter> listFilters() {
        return Collections.unmodifiableList(filters);
    }

    public List<ColumnValue> getPossibleColumnValues(Column column) {
        return Collections.emptyList();
    }
}
