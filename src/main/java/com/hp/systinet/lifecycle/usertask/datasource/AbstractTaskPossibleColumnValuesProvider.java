/*
 * Builds the lists of selectable values for the artifact-type and governance-process filter
 * columns, shared by the request and task column-value providers. Artifact types come from
 * ArtifactTypeHelper's caption-sorted list, and governance processes are fetched from ProcessApi
 * in a single page ordered by name. Both helpers need their collaborator injected first, and only
 * artifactTypeHelper is marked required.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.platform.lifecycle.process.ProcessApi;
import com.hp.systinet.sc.ArtifactTypeHelper;
import com.hp.systinet.sc.datasource.ColumnValue;
import com.hp.systinet.sc.datasource.bean.PossibleColumnValuesProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.springframework.beans.factory.annotation.Required;

abstract class AbstractTaskPossibleColumnValuesProvider implements PossibleColumnValuesProvider {

	/**
	 * These are the map keys read from each record that findGovernanceProcesses returns.
	 */
	private static final String PROCESS_NAME = "processName";
	private static final String PROCESS_ID = "processId";
	private static final Order GOVERNANCE_PROCESS_ORDER = Order.asc("name");

	private ArtifactTypeHelper artifactTypeHelper;
	private ProcessApi processApi;

	@Required
	public void setArtifactTypeHelper(ArtifactTypeHelper artifactTypeHelper) {
		this.artifactTypeHelper = artifactTypeHelper;
	}

	public void setProcessApi(ProcessApi processApi) {
		this.processApi = processApi;
	}

	protected List<ColumnValue> getArtifactTypeColumnValues() {
		final List<ColumnValue> columnValues = new ArrayList<ColumnValue>();
		final List<Pair<String, String>> artifactTypePairs = artifactTypeHelper.getArtifactTypeCaptionSortedList();
		for (Pair<String, String> artifactTypePair : artifactTypePairs) {
			// The pair's second element goes into the same constructor position as the process
			// name below, and its first element into the position of the process id.
			columnValues.add(new ColumnValue(artifactTypePair.getSecond(), artifactTypePair.getFirst()));
		}
		return columnValues;
	}

	protected List<ColumnValue> getGovernanceProcessColumnValues() {
		final List<ColumnValue> columnValues = new ArrayList<ColumnValue>();

		// A page that starts at 0 and has size Integer.MAX_VALUE fetches every process in one
		// call.
		final PaginatedResult<Map<String, Object>> result = processApi.findGovernanceProcesses(new Pagination(0, Integer.MAX_VALUE), GOVERNANCE_PROCESS_ORDER, null);

		final List<Map<String,Object>> records = result.getRecords();
		for (Map<String, Object> record : records) {
			// ObjectUtils.toString turns a missing or null name into an empty string, so the label
			// is never null; the id is passed on as the raw map value.
			columnValues.add(new ColumnValue(ObjectUtils.toString(record.get(PROCESS_NAME)), record.get(PROCESS_ID)));
		}

		return columnValues;
	}
}
