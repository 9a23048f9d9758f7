/*
 * Stand-in for the host platform's description of what a filter applies to.
 */
package com.hp.systinet.sc.datasource.filter;

public interface FilterDescriptor {
}
