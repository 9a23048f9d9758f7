/*
 * Stand-in for the host platform's selectable value of a column, with its label.
 */
package com.hp.systinet.sc.datasource;

import org.apache.commons.lang.ObjectUtils;

public class ColumnValue {

    private final String label;
    private final Object value;

    public ColumnValue(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColumnValue && ObjectUtils.equals(label, ((ColumnValue) o).label)
                && ObjectUtils.equals(value, ((ColumnValue) o).value);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(label) * 31 + ObjectUtils.hashCode(value);
    }
}
