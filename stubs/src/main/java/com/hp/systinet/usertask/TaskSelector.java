/*
 * Stand-in for the host platform's selection of user tasks by state.
 */
package com.hp.systinet.usertask;

public enum TaskSelector {
    ALL, COMPLETED, PENDING
}
