/*
 * Supplies the fixed choice lists that a UI can offer for three filterable process-list columns:
 * the automatic flag, the process status and the artifact type. The data source passes
 * column-value requests here by column name. Each call builds a new ArrayList, so callers may
 * change the list they get back.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.datasource;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.lifecycle.ui.common.ProcessStatus;
import com.hp.systinet.sc.ArtifactTypeHelper;
import com.hp.systinet.sc.datasource.ColumnValue;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Required;

/**
 * Provides column values for columns that have enumeration like possible values (artifact type, process status,
 * isAutomatic/isManual).
 *
 */
class ProcessListColumnValuesGetter {

    /**
     * Source of artifact type captions. Only the artifact type list needs it, so the other two
     * lists can be built even before it is injected.
     */
    private ArtifactTypeHelper artifactTypeHelper;

    @Required
    public void setArtifactTypeHelper(ArtifactTypeHelper artifactTypeHelper) {
        this.artifactTypeHelper = artifactTypeHelper;
    }

    /**
     * Returns column values for passed column.
     *
     * @param columnName column for which possible values should be returned; if column name is unknown, null is
     *                   returned
     * @return list of column values
     */
    public List<ColumnValue> getPossibleColumnValues(String columnName) {
        if (ProcessListDataSource.COLUMN_IS_AUTOMATIC.equals(columnName)) {
            return getIsAutomaticColumnValues();
        } else if (ProcessListDataSource.COLUMN_PROCESS_STATUS_ID.equals(columnName)) {
            return getProcessStatusIdColumnValues();
        } else if (ProcessListDataSource.COLUMN_ARTIFACT_TYPE_ID.equals(columnName)) {
            return getArtifactTypeIdColumnValues();
        }
        return null;
    }

    /**
     * Localized labels are looked up on each call and paired with Boolean values, which match the
     * Boolean filter type that the isAutomatic column uses.
     */
    private static List<ColumnValue> getIsAutomaticColumnValues() {
        List<ColumnValue> columnValues = new ArrayList<ColumnValue>();
        columnValues.add(new ColumnValue(ScLifecycleL10n.newL10n("label.yes").toString(), Boolean.TRUE));
        columnValues.add(new ColumnValue(ScLifecycleL10n.newL10n("label.no").toString(), Boolean.FALSE));
        return columnValues;
    }

    /**
     * Only the three base statuses are offered. The in-use variants are not listed because the
     * filter configurator adds each of them whenever its base status is chosen.
     */
    private static List<ColumnValue> getProcessStatusIdColumnValues() {
        List<ColumnValue> columnValues = new ArrayList<ColumnValue>();
        columnValues.add(new ColumnValue(ProcessStatus.DRAFT.getLocalizedText(), ProcessStatus.DRAFT.getCode()));
        columnValues.add(new ColumnValue(ProcessStatus.PUBLISHED.getLocalizedText(), ProcessStatus.PUBLISHED.getCode()));
        columnValues.add(new ColumnValue(ProcessStatus.DEPRECATED.getLocalizedText(), ProcessStatus.DEPRECATED.getCode()));
        return columnValues;
    }

    public List<ColumnValue> getArtifactTypeIdColumnValues() {
        List<ColumnValue> columnValues = new ArrayList<ColumnValue>();
        List<Pair<String, String>> artifactTypePairs = artifactTypeHelper.getArtifactTypeCaptionSortedList();
        for (Pair<String, String> artifactTypePair : artifactTypePairs) {
	        // The pair's first element is the value stored in the column and its second is the
	        // displayed caption; the loop keeps the helper's caption-sorted order.
	        columnValues.add(new ColumnValue(artifactTypePair.getSecond(), artifactTypePair.getFirst()));
        }
        return columnValues;
    }
    
}
