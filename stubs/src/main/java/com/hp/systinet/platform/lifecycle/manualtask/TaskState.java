/*
 * Stand-in for the host platform's selection of manual tasks by state.
 */
package com.hp.systinet.platform.lifecycle.manualtask;

public enum TaskState {
    ALL, COMPLETED, PENDING
}
