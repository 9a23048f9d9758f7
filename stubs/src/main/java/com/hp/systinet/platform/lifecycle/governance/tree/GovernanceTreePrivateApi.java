/*
 * Stand-in for the host platform's internal governance tree service.
 */
package com.hp.systinet.platform.lifecycle.governance.tree;

import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactTreeRecord;

import java.util.List;

public interface GovernanceTreePrivateApi {

    /**
     * The uuids of every node of the forest, each tree depth first.
     */
    List<Uuid> forestToList(List<? extends ArtifactTreeRecord> forest);

    List<? extends ArtifactTreeRecord> listArtifactsForest(Uuid rootArtifactUuid);

    /**
     * Cuts the subtree of the record's artifact from the tree of rootArtifactUuid into a tree of
     * its own, governed by the new process (or the old one when null).
     */
    boolean splitGovernanceTree(Uuid rootArtifactUuid, GovernanceRecord subtreeRootRecord, GovernanceProcess process);

    /**
     * Makes the sub artifact, with its own tree if it has one, a child of the parent artifact.
     */
    boolean joinGovernanceTree(Uuid parentArtifactUuid, Uuid subArtifactUuid);
}
