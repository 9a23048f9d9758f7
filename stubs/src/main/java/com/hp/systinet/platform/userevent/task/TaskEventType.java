/*
 * Stand-in for the host platform's kinds of task events a bulk operation reports.
 */
package com.hp.systinet.platform.userevent.task;

public enum TaskEventType {
    START_GOVERNANCE, END_GOVERNANCE, SET_GOVERNANCE_PROCES
}
