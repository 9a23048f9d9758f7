/*
 * Stand-in for the host platform's operator comparing a column with a value.
 */
package com.hp.systinet.sc.datasource.filter;

public interface ValueOperator extends GenericOperator {
}
