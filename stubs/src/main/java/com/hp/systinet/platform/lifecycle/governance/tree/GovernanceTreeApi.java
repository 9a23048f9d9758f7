/*
 * Stand-in for the host platform's governance tree service.
 */
package com.hp.systinet.platform.lifecycle.governance.tree;

import com.hp.systinet.repository.sdm.properties.Uuid;

public interface GovernanceTreeApi {

    /**
     * True when artifacts joined or left the tree since its last approved promotion.
     */
    boolean hasTreeChangedSinceLastApprove(Uuid rootArtifactUuid);
}
