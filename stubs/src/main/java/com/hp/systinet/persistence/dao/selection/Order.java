/*
 * Stand-in for the host platform's sort order of a persistence query.
 */
package com.hp.systinet.persistence.dao.selection;

public class Order {

    private final String property;
    private final boolean desc;

    public Order(String property, boolean desc) {
        this.property = property;
        this.desc = desc;
    }

    public static Order asc(String property) {
        return new Order(property, false);
    }

    public String getProperty() {
        return property;
    }

    public boolean isDesc() {
        return desc;
    }
}
