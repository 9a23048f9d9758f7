/*
 * Stand-in for the host platform's description of a result column.
 */
package com.hp.systinet.sc.datasource.impl;

import com.hp.systinet.sc.datasource.ColumnMetadata;
import com.hp.systinet.sc.datasource.PropertyKind;

public class ColumnMetadataImpl implements ColumnMetadata {

    private final String name;
    private final String label;
    private final String property;
    private final boolean multiple;
    private final String group;
    private final PropertyKind propertyKind;

    /**
     * A column without a group or property kind.
     */
    public ColumnMetadataImpl(String name, String label, String property, boolean multiple) {
        this(name, label, property, multiple, null, null);
    }

    public ColumnMetadataImpl(String name, String label, String property, boolean multiple, String group,
            PropertyKind propertyKind) {
        this.name = name;
        this.label = label;
        this.property = property;
        this.multiple = multiple;
        this.group = group;
        this.propertyKind = propertyKind;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getProperty() {
        return property;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public String getGroup() {
        return group;
    }

    public PropertyKind getPropertyKind() {
        return propertyKind;
    }
}
