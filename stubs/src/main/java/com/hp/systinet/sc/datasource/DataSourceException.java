/*
 * Stand-in for the host platform's data source failure; a localized one carries the L10n text.
 */
package com.hp.systinet.sc.datasource;

import org.hp.systinet.localization.L10n;

public class DataSourceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DataSourceException(String message) {
        super(message);
    }

    public DataSourceException(L10n message) {
        super(message.getString());
    }

    public DataSourceException(L10n message, Throwable cause) {
        super(message.getString(), cause);
    }
}
