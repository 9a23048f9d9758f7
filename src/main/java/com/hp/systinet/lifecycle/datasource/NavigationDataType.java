package com.hp.systinet.lifecycle.datasource;

import com.hp.systinet.lifecycle.ScLifecycleL10n;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Type of one data in a navigation tree item</p>
 */
public enum NavigationDataType {
    // name of artifact
    ArtifactName,
    // type of artifact
    ArtifactType,
    // change report status of artifact
    ChangeStatus,
    // related artifacts
    ArtifactLink;

    /**
     * Static fields are initialized after the enum constants, so the builders can refer to them.
     * Every constant needs an entry in both maps.
     */
    private static final Map<NavigationDataType, ScLifecycleL10n> map = createDescriptionMap();
    private static final Map<NavigationDataType, String> colMap = createColMap();

    /**
     * Returns localized description string
     *
     * @return description associated with enum instance
     */
    public String getDescription() {
        // Each call resolves the string again from the lifecycle bundle. A constant missing from
        // the map would fail with NullPointerException.
        return map.get(this).getString();
    }

    /**
     * Returns css column style associated with enum instance
     *
     * @return column style
     */
    public String getStyle() {
        // Gives null for a constant missing from the map.
        return colMap.get(this);
    }

    // private helpers

    private static Map<NavigationDataType, ScLifecycleL10n> createDescriptionMap() {
        Map<NavigationDataType, ScLifecycleL10n> result = new HashMap<NavigationDataType, ScLifecycleL10n>();
        result.put(ArtifactName, new ScLifecycleL10n("nameLabel"));
        result.put(ArtifactType, new ScLifecycleL10n("artifactTypeLabel"));
        result.put(ChangeStatus, new ScLifecycleL10n("status"));
        result.put(ArtifactLink, new ScLifecycleL10n("artifactLink"));
        return Collections.unmodifiableMap(result);
    }

    private static Map<NavigationDataType, String> createColMap() {
        Map<NavigationDataType, String> result = new HashMap<NavigationDataType, String>();
        result.put(ArtifactName, "shrDescriptionCol");
        result.put(ArtifactType, "shrTypeCol");
        result.put(ChangeStatus, "shrCompletionStatusCol");
        // ArtifactLink reuses the style of the type column.
        result.put(ArtifactLink, "shrTypeCol");
        return Collections.unmodifiableMap(result);
    }
}
