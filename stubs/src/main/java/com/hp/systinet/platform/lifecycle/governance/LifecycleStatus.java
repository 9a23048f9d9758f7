/*
 * Stand-in for the host platform's lifecycle status of a governance record.
 */
package com.hp.systinet.platform.lifecycle.governance;

public enum LifecycleStatus {
    NOT_GOVERNED, IN_PROGRESS, IN_TRANSITION, APPROVED
}
