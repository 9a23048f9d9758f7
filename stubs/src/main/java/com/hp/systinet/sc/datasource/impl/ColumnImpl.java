/*
 * Stand-in for the host platform's column requested from a data source.
 */
package com.hp.systinet.sc.datasource.impl;

import com.hp.systinet.sc.datasource.Column;

public class ColumnImpl implements Column, Cloneable {

    private final String name;
    private final String alias;

    public ColumnImpl(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public ColumnImpl clone() {
        try {
            return (ColumnImpl) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
