/*
 * Stand-in for the host platform's localization base: a message is the key's text from the
 * subclass's bundle, formatted with the arguments.
 */
package org.hp.systinet.localization;

import java.io.Serializable;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class L10n implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String key;
    private final List<Object> arguments = new ArrayList<Object>();

    public L10n(String key, Object... arguments) {
        this.key = key;
        if (arguments != null) {
            this.arguments.addAll(Arrays.asList(arguments));
        }
    }

    protected abstract ResourceBundle getBundle(Locale locale) throws MissingResourceException;

    public static Collator getCollator() {
        return Collator.getInstance();
    }

    public L10n arg(Object argument) {
        arguments.add(argument);
        return this;
    }

    public String getString() {
        String pattern = getBundle(Locale.getDefault()).getString(key);
        return new MessageFormat(pattern, Locale.getDefault()).format(arguments.toArray());
    }

    @Override
    public String toString() {
        return getString();
    }
}
