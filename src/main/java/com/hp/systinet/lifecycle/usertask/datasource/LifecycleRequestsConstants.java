/*
 * Names the lifecycle requests data source and its columns; each column value matches a property
 * of LifecycleRequestResultBean or its base class, for example "requestedBy" for getRequestedBy.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

final class LifecycleRequestsConstants {

    public static final String DATASOURCE_ID = "dataSource.lifecycleRequestsUserTasks";

	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_CREATION_DATE = "creationDate";

	public static final String COLUMN_ARTIFACT_NAME = "artifactName";
	/**
	 * LifecycleRequestsResultBeansProvider uses this column as the bean id name.
	 */
	public static final String COLUMN_ARTIFACT_UUID = "artifactUuid";

	public static final String COLUMN_REQUESTED_BY = "requestedBy";

	public static final String COLUMN_ARTIFACT_TYPE_ID = "artifactTypeId";
	public static final String COLUMN_ARTIFACT_TYPE_LABEL = "artifactTypeLabel";

	public static final String COLUMN_LIFECYCLE_STAGE_ID = "lifecycleStageId";
	public static final String COLUMN_LIFECYCLE_STAGE_LABEL = "lifecycleStageLabel";

	public static final String COLUMN_GOVERNANCE_PROCESS_ID = "governanceProcessId";
	public static final String COLUMN_GOVERNANCE_PROCESS_UUID = "governanceProcessUuid";
	public static final String COLUMN_GOVERNANCE_PROCESS_NAME = "governanceProcessName";

	/**
	 * The private constructor keeps this constants holder from being instantiated.
	 */
	private LifecycleRequestsConstants() {
	}
}
