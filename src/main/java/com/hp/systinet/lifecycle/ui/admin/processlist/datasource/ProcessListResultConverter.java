package com.hp.systinet.lifecycle.ui.admin.processlist.datasource;

import com.hp.systinet.lifecycle.ui.common.ProcessStatus;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.util.HTMLDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helper class to separate functionality from data sources.
 */
final class ProcessListResultConverter {
    /**
     * Not instantiable; all members are static.
     */
    private ProcessListResultConverter() {
        // this is only helper class
    }

    /**
     * Converts list of records.
     *
     * @param records list of records
     * @return data source ready rows
     */
    public static List<ResultRow> convertResultRecords(final Iterable<Map<String, Object>> records) {
        final List<ResultRow> resultRows = new ArrayList<ResultRow>();
        // Output rows keep the iteration order of records; an empty iterable gives an empty list.
        for (final Map<String, Object> record : records) {
            resultRows.add(convertResultRecord(record));
        }
        return resultRows;
    }

    /**
     * Converts one data-source row.
     * Enum type <code>processStatus</code> is changed to code representation.
     * Removes HTML from description.
     *
     * @param record data source row
     * @return converted data source row.
     */
    private static ResultRow convertResultRecord(final Map<String, Object> record) {
        final ResultRow resultRow = new ResultRow(record);
        // The status value must be a ProcessStatus; any other type stored under this key throws
        // ClassCastException.
        final ProcessStatus processStatus = (ProcessStatus) resultRow.get("processStatus");
        // Only rows with a status get the code and the localized processStatusLabel; rows without
        // one get no label key.
        if (processStatus != null) {
            resultRow.remove("processStatus");
            resultRow.put("processStatus", processStatus.getCode());
            resultRow.put("processStatusLabel", processStatus.getLocalizedText());
        }
        // clear description
        final String description = (String) resultRow.get("description");
        // A null description is left as is; otherwise the stripped text replaces it under the same
        // key.
        if (description != null) {
            resultRow.put("description", HTMLDescription.stripDescription(description));
        }
        return resultRow;
    }
}
