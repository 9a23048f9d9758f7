/*
 * Stand-in for the host platform's common lifecycle service.
 */
package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.repository.sdm.properties.Uuid;

public interface LifecycleCommonPrivateApi {

    /**
     * True while the artifact's governance tree is in a promotion.
     */
    boolean isArtifactLocked(Uuid artifactUuid);
}
