package com.hp.systinet.lifecycle.ui.admin.responsibilities;

import com.hp.systinet.sc.datasource.DataSource;

/**
 * Datasource that provides information about process responsibilities.
 *
 */
public interface ResponsibilitiesDatasource extends DataSource {
    /**
     * Process parameter.
     */
    String PROCESS_PARAM = "process";

    /**
     * Datasource's ID.
     */
    String DATASOURCE_ID = "dataSource.responsibilities";

    /**
     * Column with stage.
     */
    String COLUMN_STAGE = "stage";

    /**
     * Column with stage ID
     */
    String COLUMN_STAGE_ID = "stageId";

    /**
     * Column with read-only permissions.
     */
    String COLUMN_READ_ACCESS = "readAccess";

    /**
     * Column with write permissions.
     */
    String COLUMN_WRITE_ACCESS = "writeAccess";

    /**
     * Column with approvers.
     */
    String COLUMN_APPROVERS = "approvers";

    /**
     * Column with owner.
     */
    String COLUMN_OWNER = "owner";

    /**
     * Column with sharing.
     */
    String COLUMN_SHARING = "sharing";

}
