/*
 * Stand-in for the host platform's governance service.
 */
package com.hp.systinet.platform.lifecycle.governance;

import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;

import java.util.List;

public interface GovernanceApi {

    /**
     * The artifact's governance record, or null when it is not governed.
     */
    GovernanceRecord getGovernanceRecord(Uuid artifactUuid);

    /**
     * The governance tree holding the artifact: from the tree's root when wholeTree is set,
     * otherwise from the artifact itself. Empty when the artifact is not governed.
     */
    List<GovernanceTreeRecord> getGovernanceForest(Uuid artifactUuid, boolean wholeTree);

    GovernanceTreeRecord findArtifactInForest(List<GovernanceTreeRecord> forest, Uuid artifactUuid);

    /**
     * The records of the whole governance tree holding the artifact, root first.
     */
    List<GovernanceRecord> getGovernanceFlatForest(Uuid artifactUuid);

    /**
     * The stages the artifact went through in the given revision under its current process.
     */
    List<Category> getRevisionStages(Uuid artifactUuid, Integer revision);
}
