/*
 * Stand-in for the host platform's resolver of the display labels of artifact types.
 */
package com.hp.systinet.repository.sdm;

import org.hp.systinet.localization.L10n;

public interface SdmUiLabelResolver {

    /**
     * The label of the artifact type with the given SDM name.
     */
    L10n getArtifactLabel(String sdmName);
}
