/*
 * Stand-in for the host platform's lifecycle exception for a user approving a tracked manual task not assigned to them.
 */
package com.hp.systinet.platform.lifecycle.exceptions;

public class CannotApproveTrackedManualTaskException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CannotApproveTrackedManualTaskException(String message) {
        super(message);
    }
}
