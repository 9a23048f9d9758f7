package com.hp.systinet.lifecycle.ui.common;

import com.hp.systinet.sc.datasource.ColumnMetadata;
import com.hp.systinet.sc.datasource.impl.ColumnMetadataImpl;

/**
 * Provides static methods useful for working with {@link ColumnMetadata} class.
 */
public class DatasourceHelper {

    /**
     * The column name is used for all three name arguments, and the flag is always false.
     */
    public static ColumnMetadata createColumnMetadata(String columnName) {
        return new ColumnMetadataImpl(columnName, columnName, columnName, false);
    }
}
