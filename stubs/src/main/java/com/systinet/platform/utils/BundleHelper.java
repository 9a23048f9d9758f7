/*
 * Stand-in for the host platform's lookup of a message by "<bundle base name>$<key>".
 */
package com.systinet.platform.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class BundleHelper {

    private BundleHelper() {
    }

    public static String getString(String bundleAndKey, Object... args) {
        int separator = bundleAndKey.indexOf('$');
        if (separator < 0) {
            throw new IllegalArgumentException("Expected <bundle>$<key>: " + bundleAndKey);
        }
        String pattern = ResourceBundle.getBundle(bundleAndKey.substring(0, separator))
                .getString(bundleAndKey.substring(separator + 1));
        return MessageFormat.format(pattern, args);
    }
}
