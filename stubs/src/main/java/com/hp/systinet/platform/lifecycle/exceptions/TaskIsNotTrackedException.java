/*
 * Stand-in for the host platform's lifecycle exception for approving a manual task that is not tracked.
 */
package com.hp.systinet.platform.lifecycle.exceptions;

public class TaskIsNotTrackedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TaskIsNotTrackedException(String message) {
        super(message);
    }
}
