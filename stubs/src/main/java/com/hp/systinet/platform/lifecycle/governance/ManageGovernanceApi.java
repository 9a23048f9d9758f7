/*
 * Stand-in for the host platform's bulk governance service.
 */
package com.hp.systinet.platform.lifecycle.governance;

import com.hp.systinet.platform.lifecycle.GovernanceResult;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

public interface ManageGovernanceApi {

    /**
     * Governs each artifact by the default process of its type; one result per artifact.
     */
    List<GovernanceResult> governArtifacts(List<Uuid> artifactUuids);

    List<GovernanceResult> ungovernArtifactsWithSubtree(List<Uuid> artifactUuids);
}
