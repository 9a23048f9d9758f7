/*
 * Stand-in for the host platform's failure of a bulk operation.
 */
package com.hp.systinet.platform.bulk;

public class BulkOperationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BulkOperationException(Exception cause) {
        super(cause);
    }
}
