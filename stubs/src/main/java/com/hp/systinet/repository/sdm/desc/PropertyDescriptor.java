/*
 * Stand-in for the host platform's description of an artifact property: here only its cardinality.
 */
package com.hp.systinet.repository.sdm.desc;

public class PropertyDescriptor {
    private final Cardinality cardinality;

    public PropertyDescriptor(final boolean multiple) {
        this.cardinality = new Cardinality() {
            public boolean isMultiple() {
                return multiple;
            }
        };
    }

    public Cardinality getPropertyCardinality() {
        return cardinality;
    }

    public interface Cardinality {
        boolean isMultiple();
    }
}
