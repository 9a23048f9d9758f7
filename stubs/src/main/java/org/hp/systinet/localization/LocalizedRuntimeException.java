/*
 * Stand-in for the host platform's localized unchecked exception: its message is the L10n text.
 */
package org.hp.systinet.localization;

public class LocalizedRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LocalizedRuntimeException(L10n message) {
        super(message.getString());
    }
}
