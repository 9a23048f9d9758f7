/*
 * Stand-in for the host platform's lifecycle exception for the lifecycle engine refusing an operation.
 */
package com.hp.systinet.platform.lifecycle.exceptions;

public class LifecycleException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LifecycleException(String message) {
        super(message);
    }
}
