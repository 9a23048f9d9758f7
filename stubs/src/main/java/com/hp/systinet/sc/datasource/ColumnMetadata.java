/*
 * Stand-in for the host platform's description of a result column.
 */
package com.hp.systinet.sc.datasource;

public interface ColumnMetadata {

    String getName();

    String getLabel();

    String getProperty();

    boolean isMultiple();

    String getGroup();

    PropertyKind getPropertyKind();
}
