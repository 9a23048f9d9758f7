/*
 * Stand-in for the host platform's filter on a string property.
 */
package com.hp.systinet.persistence.dao.selection;

public class StringPropertyFilter {

    private final String value;

    public StringPropertyFilter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
