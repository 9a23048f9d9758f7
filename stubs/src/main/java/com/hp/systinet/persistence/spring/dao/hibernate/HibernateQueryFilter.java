/*
 * Stand-in for the host platform's filter on one property of a Hibernate query.
 */
package com.hp.systinet.persistence.spring.dao.hibernate;

public class HibernateQueryFilter {

    public enum FilterType {
        EQUALS
    }

    private final String propertyName;
    private final Object value;
    private final FilterType filterType;

    public HibernateQueryFilter(String propertyName, Object value, FilterType filterType) {
        this.propertyName = propertyName;
        this.value = value;
        this.filterType = filterType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getValue() {
        return value;
    }

    public FilterType getFilterType() {
        return filterType;
    }
}
