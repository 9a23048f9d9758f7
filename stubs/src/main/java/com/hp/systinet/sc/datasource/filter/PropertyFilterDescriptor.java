/*
 * Stand-in for the host platform's descriptor of a filter on a named column.
 */
package com.hp.systinet.sc.datasource.filter;

public class PropertyFilterDescriptor implements FilterDescriptor {

    private final String name;

    /**
     * Only the column name is used by the stand-in; the two further descriptor arguments are
     * accepted and ignored.
     */
    public PropertyFilterDescriptor(String name, Object type, Object label) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
