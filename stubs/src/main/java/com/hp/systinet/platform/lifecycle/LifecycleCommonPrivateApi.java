/*
 * Stand-in for the host platform's common lifecycle service.
 */
package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.repository.sdm.properties.Uuid;

public interface LifecycleCommonPrivateApi {

    /**
     * True when the artifact and its whole subtree are governed by enabled (published) processes.
     */
    boolean isArtifactLocked(Uuid artifactUuid);
}
