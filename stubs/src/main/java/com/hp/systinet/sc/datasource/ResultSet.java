/*
 * Stand-in for the host platform's result of a data source.
 */
package com.hp.systinet.sc.datasource;

import java.util.List;
import java.util.Map;

public interface ResultSet {

    List<ResultRow> getRows();

    /**
     * Null when the data source does not page its rows.
     */
    PaginationMetadata getPaginationMetadata();

    List<ColumnMetadata> getColumnMetadata();

    /**
     * The column metadata keyed by its name.
     */
    Map<String, ColumnMetadata> getNamedMetadata();
}
