/*
 * Stand-in for the host platform's data source of a tree whose rows are expanded and collapsed by
 * their paths.
 */
package com.hp.systinet.sc.datasource;

import java.util.List;

public interface TreeDataSource extends DataSource {

    void setColumns(Column[] columns);

    ColumnMetadata getColumnMetadata(String columnName);

    void expandAll(boolean expand);

    void expandPath(List<String> rowPath);

    void collapsePath(List<String> rowPath);

    boolean isExpanded(List<String> rowPath);
}
