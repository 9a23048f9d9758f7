/*
 * Holds the column aliases shared by the process list query and its result conversion. The same
 * strings name the SELECT aliases, the Hibernate scalars, the WHERE and ORDER BY columns, and the
 * keys of each returned row map.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.dao;

public final class ProcessListConstants {

    public static final String PROPERTY_ID = "id";

    public static final String PROPERTY_BASE_UUID = "baseUuid";

    public static final String PROPERTY_NAME = "name";

    public static final String PROPERTY_ARTIFACT_TYPE_ID = "artifactTypeId";

    public static final String PROPERTY_ARTIFACT_TYPE_LABEL = "artifactTypeLabel";

    public static final String PROPERTY_IS_AUTOMATIC = "isAutomatic";

    public static final String PROPERTY_PROCESS_STATUS = "processStatus";

    public static final String PROPERTY_DESCRIPTION = "description";

    private ProcessListConstants() {
    }
}
