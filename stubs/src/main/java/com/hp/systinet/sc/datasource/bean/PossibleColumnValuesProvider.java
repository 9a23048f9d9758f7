/*
 * Stand-in for the host platform's source of the selectable values of bean data source columns.
 */
package com.hp.systinet.sc.datasource.bean;

import com.hp.systinet.sc.datasource.Column;
import com.hp.systinet.sc.datasource.ColumnValue;

import java.util.List;

public interface PossibleColumnValuesProvider {

    boolean supportsColumn(Column column);

    List<ColumnValue> getPossibleColumnValues(Column column);
}
