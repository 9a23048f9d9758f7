package com.hp.systinet.lifecycle.ui.admin.processlist.datasource;

import com.hp.systinet.sc.datasource.DataSource;
import com.hp.systinet.sc.datasource.DecoratingDataSource;

public interface ProcessListDataSource extends DataSource, DecoratingDataSource {

    String DATASOURCE_ID = "dataSource.governanceProcesses";

    /**
     * These column names are the keys for filters, sorting, metadata and the "processStatus"
     * constructor parameter. The label columns cannot be filtered on, and the process status
     * label cannot be sorted on.
     */
    String COLUMN_ID = "id";
    String COLUMN_BASE_UUID = "baseUuid";
    String COLUMN_NAME = "name";
    String COLUMN_ARTIFACT_TYPE_ID = "artifactTypeId";
    String COLUMN_ARTIFACT_TYPE_LABEL = "artifactTypeLabel";
    String COLUMN_IS_AUTOMATIC = "isAutomatic";
    String COLUMN_PROCESS_STATUS_ID = "processStatus";
    String COLUMN_PROCESS_STATUS_LABEL = "processStatusLabel";
    String COLUMN_DESCRIPTION = "description";
}
