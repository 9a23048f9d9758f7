/*
 * Stand-in for the host platform's result of a tree data source: the root row followed depth-first
 * by every row built under it. It is not paged.
 */
package com.hp.systinet.sc.datasource.impl.traversal;

import com.hp.systinet.sc.datasource.ColumnMetadata;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.TreeDataSource;
import com.hp.systinet.sc.datasource.TreeResultRow;
import com.hp.systinet.sc.datasource.impl.ResultSetImpl;

import java.util.ArrayList;
import java.util.List;

public class CompositeTreeResultSet extends ResultSetImpl {

    private final TreeResultRow rootRow;

    /**
     * The rows are taken from the finished tree; the data source is not asked again. Every row
     * must be a ResultRow (a CompositeTreeResultRow is).
     */
    public CompositeTreeResultSet(TreeDataSource dataSource, TreeResultRow rootRow, List<ColumnMetadata> columnMetadata) {
        super(flatten(rootRow, new ArrayList<ResultRow>()), null, columnMetadata);
        this.rootRow = rootRow;
    }

    public TreeResultRow getRootRow() {
        return rootRow;
    }

    private static List<ResultRow> flatten(TreeResultRow row, List<ResultRow> rows) {
        rows.add((ResultRow) row);
        for (TreeResultRow child : row.getChildren()) {
            flatten(child, rows);
        }
        return rows;
    }
}
