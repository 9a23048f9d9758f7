/*
 * Stand-in for the host platform's selector of artifact properties to load.
 */
package com.hp.systinet.repository.structures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtifactPartSelector {
    private final List<String> propertyNames;

    public ArtifactPartSelector(String propertyName) {
        this(Collections.singletonList(propertyName));
    }

    public ArtifactPartSelector(List<String> propertyNames) {
        this.propertyNames = new ArrayList<String>(propertyNames);
    }

    public List<String> getPropertyNames() {
        return Collections.unmodifiableList(propertyNames);
    }
}
