/*
 * Names the lifecycle tasks data source and its columns; unlike the requests constants, it adds an
 * "id" column used as the bean id and has "assignedTo" in place of "requestedBy".
 */
package com.hp.systinet.lifecycle.usertask.datasource;

final class LifecycleTasksConstants {

    public static final String DATASOURCE_ID = "dataSource.lifecycleTasksUserTasks";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_CREATION_DATE = "creationDate";

	public static final String COLUMN_ARTIFACT_NAME = "artifactName";
	public static final String COLUMN_ARTIFACT_UUID = "artifactUuid";

	public static final String COLUMN_ARTIFACT_TYPE_ID = "artifactTypeId";
	public static final String COLUMN_ARTIFACT_TYPE_LABEL = "artifactTypeLabel";

	/**
	 * Matches the assignedTo list of principals in ManualTaskResultBean.
	 */
	public static final String COLUMN_ASSIGNED_TO = "assignedTo";

	public static final String COLUMN_LIFECYCLE_STAGE_ID = "lifecycleStageId";
	public static final String COLUMN_LIFECYCLE_STAGE_LABEL = "lifecycleStageLabel";

	public static final String COLUMN_GOVERNANCE_PROCESS_ID = "governanceProcessId";
	public static final String COLUMN_GOVERNANCE_PROCESS_UUID = "governanceProcessUuid";
	public static final String COLUMN_GOVERNANCE_PROCESS_NAME = "governanceProcessName";

	/**
	 * The private constructor keeps this constants holder from being instantiated.
	 */
	private LifecycleTasksConstants() {
	}
}
