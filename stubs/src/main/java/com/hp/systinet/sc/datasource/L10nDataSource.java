/*
 * Stand-in for the host platform's data source messages, read from the host's ScCore bundle.
 */
package com.hp.systinet.sc.datasource;

import java.util.Locale;
import java.util.ResourceBundle;

import org.hp.systinet.localization.L10n;

public class L10nDataSource extends L10n {
    private static final long serialVersionUID = 1L;

    public L10nDataSource(String key, Object[] arguments) {
        super(key, arguments);
    }

    @Override
    protected ResourceBundle getBundle(Locale locale) {
        return ResourceBundle.getBundle("com.hp.systinet.platform.sccore.ScCore", locale);
    }
}
