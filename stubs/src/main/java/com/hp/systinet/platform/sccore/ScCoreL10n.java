/*
 * Stand-in for the host platform's core screen messages, read from its ScCore bundle.
 */
package com.hp.systinet.platform.sccore;

import java.util.Locale;
import java.util.ResourceBundle;

import org.hp.systinet.localization.L10n;

public class ScCoreL10n extends L10n {
    private static final long serialVersionUID = 1L;

    public ScCoreL10n(String key) {
        super(key);
    }

    @Override
    protected ResourceBundle getBundle(Locale locale) {
        return ResourceBundle.getBundle("com.hp.systinet.platform.sccore.ScCore", locale);
    }
}
