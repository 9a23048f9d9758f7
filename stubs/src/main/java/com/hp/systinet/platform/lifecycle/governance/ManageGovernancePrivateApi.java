/*
 * Stand-in for the host platform's internal service that starts and ends governance.
 */
package com.hp.systinet.platform.lifecycle.governance;

import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;

public interface ManageGovernancePrivateApi {

    GovernanceRecord governArtifact(Uuid artifactUuid, Long processId);

    GovernanceRecord governArtifact(ArtifactBase artifact, GovernanceProcess process);

    void ungovernArtifactWithSubtree(Uuid artifactUuid);
}
