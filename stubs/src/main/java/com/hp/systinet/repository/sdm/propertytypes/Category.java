/*
 * Stand-in for the host platform's category value: a taxonomy, a value in it and its name.
 * Categories are equal when taxonomy and value are.
 */
package com.hp.systinet.repository.sdm.propertytypes;

import java.io.Serializable;

import org.apache.commons.lang.ObjectUtils;

public class Category implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String taxonomyURI;
    private final String val;
    private final String name;

    public Category(String taxonomyURI, String val, String name) {
        this.taxonomyURI = taxonomyURI;
        this.val = val;
        this.name = name;
    }

    public String getTaxonomyURI() {
        return taxonomyURI;
    }

    public String getVal() {
        return val;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && ObjectUtils.equals(taxonomyURI, ((Category) o).taxonomyURI)
                && ObjectUtils.equals(val, ((Category) o).val);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(taxonomyURI) * 31 + ObjectUtils.hashCode(val);
    }

    @Override
    public String toString() {
        return name;
    }
}
