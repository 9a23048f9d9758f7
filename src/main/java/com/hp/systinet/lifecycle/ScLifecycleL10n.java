/*
 * Localized message type for lifecycle texts. It keeps a key and its arguments in the L10n base.
 * It resolves them against a resource bundle named after this class.
 */
package com.hp.systinet.lifecycle;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.hp.systinet.localization.L10n;

public class ScLifecycleL10n extends L10n {
	private final static long serialVersionUID = 1L;

	/**
	 * The bundle base name is this class's fully qualified name, so the properties files belong
	 * under the same package path.
	 */
	private final static String BUNDLE_NAME = ScLifecycleL10n.class.getName();

	public ScLifecycleL10n(final String key) {
		super(key);
	}

	public ScLifecycleL10n(final String key, final Object... arguments) {
		super(key, arguments);
	}

	public static ScLifecycleL10n newL10n(final String key,
			final Object... arguments) {
		return new ScLifecycleL10n(key, arguments);
	}

	protected ResourceBundle getBundle(final Locale locale)
			throws MissingResourceException {
		return ResourceBundle.getBundle(BUNDLE_NAME, locale);
	}
}
