/*
 * Supplies selectable values for the lifecycle requests data source's artifact-type and
 * governance-process columns by dispatching on the column name to the shared helpers; any other
 * column gets an empty list.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.sc.datasource.Column;
import com.hp.systinet.sc.datasource.ColumnValue;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class LfcReqPossibleColumnValuesProvider extends AbstractTaskPossibleColumnValuesProvider {
	/**
	 * Filled once in the static block; supportsColumn checks membership here, so
	 * getPossibleColumnValues must handle the same names.
	 */
	private static final Set<String> supportedColumns;

	static {
		supportedColumns = new HashSet<String>();
		supportedColumns.add(LifecycleRequestsConstants.COLUMN_ARTIFACT_TYPE_ID);
		supportedColumns.add(LifecycleRequestsConstants.COLUMN_GOVERNANCE_PROCESS_ID);
	}

	public boolean supportsColumn(Column column) {
		final String columnName = column.getName();
		return supportedColumns.contains(columnName);
	}

	public List<ColumnValue> getPossibleColumnValues(Column column) {
		final String columnName = column.getName();
		if (LifecycleRequestsConstants.COLUMN_ARTIFACT_TYPE_ID.equals(columnName)) {
			return getArtifactTypeColumnValues();
		} else if (LifecycleRequestsConstants.COLUMN_GOVERNANCE_PROCESS_ID.equals(columnName)) {
			return getGovernanceProcessColumnValues();
		} else {
			// Reached only for columns that supportsColumn rejects; an immutable empty list is
			// returned instead of null.
			return Collections.emptyList();
		}
	}
}
