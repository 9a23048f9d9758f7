/*
 * Stand-in for the host platform's kind of property a column shows.
 */
package com.hp.systinet.sc.datasource;

public enum PropertyKind {
    ModelProperty, ModelSubProperty, BeanProperty
}
