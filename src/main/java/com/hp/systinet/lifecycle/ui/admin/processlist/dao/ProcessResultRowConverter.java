/*
 * Turns the raw result of the process list query into a paginated list of maps. Each row arrives
 * as an Object[] in the outer select order. Each position is looked up in a fixed index-to-alias
 * mapping, and the automatic flag and status columns are converted. The total count and pagination
 * are copied through unchanged.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.dao;

import com.hp.systinet.lifecycle.ui.common.ProcessStatus;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.impl.PaginatedResultImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.ObjectUtils;

final class ProcessResultRowConverter {

    /**
     * The indices must match the column order of the outer SELECT and the scalar list. Positions
     * without an entry are left out of the row map.
     */
    private static final Map<Integer, String> COLUMN_MAPPING = new HashMap<Integer, String>();

    static {
        COLUMN_MAPPING.put(0, ProcessListConstants.PROPERTY_ID);
        COLUMN_MAPPING.put(1, ProcessListConstants.PROPERTY_BASE_UUID);
        COLUMN_MAPPING.put(2, ProcessListConstants.PROPERTY_NAME);
        COLUMN_MAPPING.put(3, ProcessListConstants.PROPERTY_ARTIFACT_TYPE_ID);
        COLUMN_MAPPING.put(4, ProcessListConstants.PROPERTY_ARTIFACT_TYPE_LABEL);
        COLUMN_MAPPING.put(5, ProcessListConstants.PROPERTY_IS_AUTOMATIC);
        COLUMN_MAPPING.put(6, ProcessListConstants.PROPERTY_PROCESS_STATUS);
        COLUMN_MAPPING.put(7, ProcessListConstants.PROPERTY_DESCRIPTION);
    }

    private ProcessResultRowConverter() {
    }

    public static PaginatedResult<Map<String, Object>> convertResult(PaginatedResult originalResult) {
        List<Map<String, Object>> resultRows = convertResultRows(originalResult.getRecords());
        return new PaginatedResultImpl<Map<String, Object>>(resultRows,
                originalResult.getTotalCount(), originalResult.getPagination());
    }

    /**
     * A null record list gives a null list in the converted result rather than an empty one.
     */
    private static List<Map<String, Object>> convertResultRows(Iterable<Object[]> records) {
        if (records != null) {
            List<Map<String, Object>> resultRows = new ArrayList<Map<String, Object>>();
            for (Object[] record : records) {
                resultRows.add(convertResultRow(record));
            }
            return resultRows;
        } else {
            return null;
        }
    }

    private static Map<String, Object> convertResultRow(Object[] record) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (int i = 0; i < record.length; i++) {
            String key = COLUMN_MAPPING.get(i);
            if (key != null) {
                Object value = convertValue(i, record[i]);
                row.put(key, value);
            }
        }
        return row;
    }

    /**
     * Index 5 becomes a Boolean: 1 gives TRUE, 0 gives FALSE, null gives null, and any other value
     * makes BooleanUtils throw IllegalArgumentException. Index 6 becomes the ProcessStatus for its
     * integer code, and a null code, which occurs when the CASE matches no branch, stays null.
     * Other columns pass through as Hibernate returned them.
     */
    private static Object convertValue(int valueIndex, Object value) {
        Object convertedValue = null;
        switch (valueIndex) {
            case 5:
                convertedValue = BooleanUtils.toBooleanObject(ObjectUtils.toString(value, null), "1", "0", null);
                break;
            case 6:
                String stringValue = ObjectUtils.toString(value, null);
                if (stringValue != null) {
                    convertedValue = ProcessStatus.valueOfCode(Integer.valueOf(stringValue));
                }
                break;
            default:
                convertedValue = value;
        }
        return convertedValue;
    }
}
