/*
 * Stand-in for the host platform's uuid property: a text value compared by content.
 */
package com.hp.systinet.repository.sdm.properties;

import java.io.Serializable;
import java.util.UUID;

public class Uuid implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;

    /** For Hibernate. */
    public Uuid() {
    }

    public Uuid(String value) {
        this.value = value;
    }

    public static Uuid generate() {
        return new Uuid(UUID.randomUUID().toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uuid && value != null && value.equals(((Uuid) o).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
