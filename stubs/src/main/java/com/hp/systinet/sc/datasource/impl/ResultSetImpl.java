/*
 * Stand-in for the host platform's result of a data source.
 */
package com.hp.systinet.sc.datasource.impl;

import com.hp.systinet.sc.datasource.ColumnMetadata;
import com.hp.systinet.sc.datasource.PaginationMetadata;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.ResultSet;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResultSetImpl implements ResultSet {

    private final List<ResultRow> rows;
    private final PaginationMetadata paginationMetadata;
    private final List<ColumnMetadata> columnMetadata;

    public ResultSetImpl(List<ResultRow> rows, PaginationMetadata paginationMetadata,
            List<ColumnMetadata> columnMetadata) {
        this.rows = rows;
        this.paginationMetadata = paginationMetadata;
        this.columnMetadata = columnMetadata;
    }

    public List<ResultRow> getRows() {
        return rows;
    }

    public PaginationMetadata getPaginationMetadata() {
        return paginationMetadata;
    }

    public List<ColumnMetadata> getColumnMetadata() {
        return columnMetadata;
    }

    /**
     * Keyed by metadata name, in column order.
     */
    public Map<String, ColumnMetadata> getNamedMetadata() {
        Map<String, ColumnMetadata> named = new LinkedHashMap<String, ColumnMetadata>();
        for (ColumnMetadata metadata : columnMetadata) {
            named.put(metadata.getName(), metadata);
        }
        return named;
    }
}
