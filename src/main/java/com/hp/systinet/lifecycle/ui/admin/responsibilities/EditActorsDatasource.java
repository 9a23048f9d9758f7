package com.hp.systinet.lifecycle.ui.admin.responsibilities;

import com.hp.systinet.sc.datasource.DataSource;

/**
 * Datasource that provides information about actors.
 *
 */
public interface EditActorsDatasource extends DataSource {
    /**
     * Process parameter.
     */
    String PROCESS_PARAM = "process";

    /**
     * Datasource's ID.
     */
    String DATASOURCE_ID = "dataSource.editActors";

    /**
     * Column with actor name to be used as data source filter.
     * It is always encoded principal.
     */
    public static final String COLUMN_ENCODED_NAME = "encodedName";

    /**
     * Column with actor name to be used in UI.
     * It is always principal object.
     */
    public static final String COLUMN_PRINCIPAL = "principal";



}
