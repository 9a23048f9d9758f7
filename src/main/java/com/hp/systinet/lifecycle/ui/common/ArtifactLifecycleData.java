/*
 * Bundles an artifact with its governance record and governance process for the user interface.
 * Getters that derive values from the record return null or false when there is no record.
 * ArtifactLifecycleDataFactory builds instances through the package-private constructor and
 * setters. It sets the process only for a governed record, and it sets the two revision flags.
 */
package com.hp.systinet.lifecycle.ui.common;

import com.hp.systinet.annotation.NotNull;
import com.hp.systinet.annotation.Nullable;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.governance.LifecycleStatus;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.propertytypes.Category;

public class ArtifactLifecycleData {

    @NotNull
    private ArtifactBase artifact;

    @Nullable
    private GovernanceRecord governanceRecord;

    @Nullable
    private GovernanceProcess governanceProcess;

    /**
     * Set by the factory only for a governed artifact, so it stays false otherwise. It is true for
     * the latest revision, or when the governance API reports stages for this revision number.
     */
    private boolean underSameProcessSinceRevision;

    /**
     * For a historical revision this is the governance state at the artifact's slice time; for the
     * latest revision it equals isGoverned().
     */
    private boolean governedInRevision;

    ArtifactLifecycleData(ArtifactBase artifact) {
        this.artifact = artifact;
    }

    public ArtifactBase getArtifact() {
        return artifact;
    }
    
    public String getArtifactUuidStr() {
        return artifact.get_uuid().toString();
    }

    public GovernanceRecord getGovernanceRecord() {
        return governanceRecord;
    }

    void setGovernanceRecord(GovernanceRecord record) {
        this.governanceRecord = record;
    }

    public GovernanceProcess getGovernanceProcess() {
        return governanceProcess;
    }
    
    void setGovernanceProcess(GovernanceProcess process) {
        this.governanceProcess = process;
    }

    public String getGovernanceProcessUuidStr() {
        return governanceProcess != null ? governanceProcess.getBaseUuid().toString() : null;
    }

    /**
     * The current stage is the record's state category, or null when the artifact has no
     * governance record.
     */
    public Category getCurrentStage() {
        return governanceRecord != null ? governanceRecord.getState() : null;
    }

    public LifecycleStatus getStatus() {
        return governanceRecord != null ? governanceRecord.getLifecycleStatus() : null;
    }

    /**
     * False both when no record exists and when the record reports the artifact as not governed.
     */
    public boolean isGoverned() {
        return governanceRecord != null && governanceRecord.isGoverned();
    }

    public boolean isGovernedInRevision() {
        return governedInRevision;
    }

    public void setGovernedInRevision(boolean governedInRevision) {
        this.governedInRevision = governedInRevision;
    }

    public boolean isRoot() {
        return governanceRecord != null && governanceRecord.isRoot();
    }

    /**
     * Converts the root UUID to a string, so a missing record gives null instead of an exception.
     */
    public String getRootArtifactUuid() {
        return governanceRecord != null ? governanceRecord.getRootArtifactUuid().toString() : null;
    }
    
    /**
     * A null slice time marks the latest revision. The factory uses the same test to choose
     * between current and historical governance lookups.
     */
    public boolean isInLastRevision() {
        return artifact.get_sliceTime() == null;
    }

    public Integer getRevision() {
        return artifact.get_revision();
    }

    public boolean isUnderSameProcessSinceRevision() {
        return underSameProcessSinceRevision;
    }

    public void setUnderSameProcessSinceRevision(boolean underSameProcessSinceRevision) {
        this.underSameProcessSinceRevision = underSameProcessSinceRevision;
    }
}
