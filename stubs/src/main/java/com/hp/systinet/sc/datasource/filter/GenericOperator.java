/*
 * Stand-in for the host platform's comparison operator of a filter condition.
 */
package com.hp.systinet.sc.datasource.filter;

public interface GenericOperator {
}
