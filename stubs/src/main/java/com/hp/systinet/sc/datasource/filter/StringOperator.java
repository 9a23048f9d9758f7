/*
 * Stand-in for the host platform's operators on string values.
 */
package com.hp.systinet.sc.datasource.filter;

public enum StringOperator implements ValueOperator, GenericOperator {
    LIKE, EQUALS
}
