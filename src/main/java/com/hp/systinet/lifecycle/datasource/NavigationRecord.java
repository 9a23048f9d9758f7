package com.hp.systinet.lifecycle.datasource;

import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

/**
 * One node of the governance tree as the navigation data source shows it: the tree record, the
 * artifact when the user may read it, and the node's display flags.
 */
public class NavigationRecord {

    private final GovernanceTreeRecord treeRecord;

    /**
     * Stays null when the artifact is not readable.
     */
    private ArtifactBase artifactBase;

    private Boolean expanded = Boolean.FALSE;

    /**
     * Whether the artifact changed since its last approved revision.
     */
    private Boolean changed = Boolean.FALSE;

    public NavigationRecord(GovernanceTreeRecord treeRecord) {
        this.treeRecord = treeRecord;
    }

    public ArtifactBase getArtifactBase() {
        return artifactBase;
    }

    public void setArtifactBase(ArtifactBase artifactBase) {
        this.artifactBase = artifactBase;
    }

    public Uuid getArtifactUuid() {
        return treeRecord.getArtifactUuid();
    }

    public List<GovernanceTreeRecord> getSubRecords() {
        return treeRecord.getSubRecords();
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public void setChanged(Boolean changed) {
        this.changed = changed;
    }
}
