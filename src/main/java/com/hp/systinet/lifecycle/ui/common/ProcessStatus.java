/*
 * Lists the statuses a governance process can have. Each status has a numeric code, a fixed
 * English text and a localized label. A static map, built once from values(), lets valueOfCode
 * turn a stored code back into its constant.
 */
package com.hp.systinet.lifecycle.ui.common;

import com.hp.systinet.annotation.Nullable;
import com.hp.systinet.lifecycle.ScLifecycleL10n;

import java.util.HashMap;
import java.util.Map;

import org.hp.systinet.localization.L10n;
import org.hp.systinet.localization.LocalizedRuntimeException;

public enum ProcessStatus {
    DEPRECATED(0, "deprecated", ScLifecycleL10n.newL10n("governanceProcess.status.deprecated.label")),
    DEPRECATED_IN_USE(1, "deprecated (in use)", ScLifecycleL10n.newL10n("governanceProcess.status.deprecatedInUse.label")),
    DRAFT(2, "draft", ScLifecycleL10n.newL10n("governanceProcess.status.draft.label")), 
    PUBLISHED(3, "published", ScLifecycleL10n.newL10n("governanceProcess.status.published.label")),
    PUBLISHED_IN_USE(4, "published (in use)", ScLifecycleL10n.newL10n("governanceProcess.status.publishedInUse.label"));

    private final int code;
    private final String text;
    private final L10n localizedKey;

    /**
     * The static block fills this map after all constants exist. Codes must stay unique, or a
     * later constant replaces an earlier one in the map.
     */
    private static final Map<Integer, ProcessStatus> CODE_TO_ENUM = new HashMap<Integer, ProcessStatus>();
    static {
        for (ProcessStatus enumValue: ProcessStatus.values()) {
            CODE_TO_ENUM.put(enumValue.getCode(), enumValue);
        }
    }

    ProcessStatus(int code, String text, L10n localizedKey) {
        this.code = code;
        this.text = text;
        this.localizedKey = localizedKey;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * The label comes from the toString of the L10n object given to the constructor.
     */
    public String getLocalizedText() {
        return localizedKey.toString();
    }

    /**
     * Codes 0 to 4 return their constant. Any other code, for example 7, throws a
     * LocalizedRuntimeException that carries the code instead of returning null.
     */
    @Nullable
    public static ProcessStatus valueOfCode(int code) {
        ProcessStatus enumValue = CODE_TO_ENUM.get(code);
        if (enumValue != null) {
            return enumValue;
        } else {
            throw new LocalizedRuntimeException(ScLifecycleL10n.newL10n("error.unsupportedEnumValue", code));
        }
    }
}
