/*
 * Stand-in for the host platform's node of a governance tree, built by the lifecycle engine from
 * its records.
 */
package com.hp.systinet.platform.lifecycle.impl;

import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactTreeRecord;

import java.util.ArrayList;
import java.util.List;

public class GovernanceTreeRecord implements ArtifactTreeRecord {
    private final GovernanceRecord governanceRecord;
    private final GovernanceTreeRecord parentTreeRecord;
    private final int treeLevelNumber;
    private final List<GovernanceTreeRecord> subRecords = new ArrayList<GovernanceTreeRecord>();

    public GovernanceTreeRecord(GovernanceRecord governanceRecord, GovernanceTreeRecord parentTreeRecord, int treeLevelNumber) {
        this.governanceRecord = governanceRecord;
        this.parentTreeRecord = parentTreeRecord;
        this.treeLevelNumber = treeLevelNumber;
    }

    public Uuid getArtifactUuid() {
        return governanceRecord.getArtifactUuid();
    }

    public GovernanceRecord getGovernanceRecord() {
        return governanceRecord;
    }

    public GovernanceTreeRecord getParentTreeRecord() {
        return parentTreeRecord;
    }

    public List<GovernanceTreeRecord> getSubRecords() {
        return subRecords;
    }

    /**
     * The root is level 1, its children level 2, and so on.
     */
    public int getTreeLevelNumber() {
        return treeLevelNumber;
    }
}
