/*
 * Stand-in for the host platform's governance record of one artifact. The stage, process and
 * promotion fields belong to the whole governance tree: the lifecycle engine copies them from the
 * tree's root record to the other records of the tree.
 */
package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.platform.lifecycle.governance.LifecycleStatus;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;

import java.util.Date;

public class GovernanceRecord {
    private Long id;
    private Uuid artifactUuid;
    private Uuid rootArtifactUuid;
    private boolean governed;
    private boolean root;
    private Long processId;
    private Category state;
    private Category targetState;
    private Category lastApprovedState;
    private Integer lastApprovedRevision;
    private Boolean inTransition = Boolean.FALSE;
    private boolean startRollback;
    private boolean stateApproved;
    private Uuid promotionUuid;
    private Date promotionStarted;
    private Date nextStateStarted;
    private String approvalDescription;
    private String requestedBy;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Uuid getArtifactUuid() {
        return artifactUuid;
    }

    public void setArtifactUuid(Uuid artifactUuid) {
        this.artifactUuid = artifactUuid;
    }

    public Uuid getRootArtifactUuid() {
        return rootArtifactUuid;
    }

    public void setRootArtifactUuid(Uuid rootArtifactUuid) {
        this.rootArtifactUuid = rootArtifactUuid;
    }

    public boolean isGoverned() {
        return governed;
    }

    public void setGoverned(boolean governed) {
        this.governed = governed;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public Long getProcessId() {
        return processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public Category getState() {
        return state;
    }

    public void setState(Category state) {
        this.state = state;
    }

    /**
     * The stage a promotion or rollback under way leads to.
     */
    public Category getTargetState() {
        return targetState;
    }

    public void setTargetState(Category targetState) {
        this.targetState = targetState;
    }

    public Category getLastApprovedState() {
        return lastApprovedState;
    }

    public void setLastApprovedState(Category lastApprovedState) {
        this.lastApprovedState = lastApprovedState;
    }

    public Integer getLastApprovedRevision() {
        return lastApprovedRevision;
    }

    public void setLastApprovedRevision(Integer lastApprovedRevision) {
        this.lastApprovedRevision = lastApprovedRevision;
    }

    public Boolean getInTransition() {
        return inTransition;
    }

    public void setInTransition(Boolean inTransition) {
        this.inTransition = inTransition;
    }

    public boolean isStartRollback() {
        return startRollback;
    }

    public void setStartRollback(boolean startRollback) {
        this.startRollback = startRollback;
    }

    public boolean isStateApproved() {
        return stateApproved;
    }

    public void setStateApproved(boolean stateApproved) {
        this.stateApproved = stateApproved;
    }

    public Uuid getPromotionUuid() {
        return promotionUuid;
    }

    public void setPromotionUuid(Uuid promotionUuid) {
        this.promotionUuid = promotionUuid;
    }

    public Date getPromotionStarted() {
        return promotionStarted;
    }

    public void setPromotionStarted(Date promotionStarted) {
        this.promotionStarted = promotionStarted;
    }

    public Date getNextStateStarted() {
        return nextStateStarted;
    }

    public void setNextStateStarted(Date nextStateStarted) {
        this.nextStateStarted = nextStateStarted;
    }

    public String getApprovalDescription() {
        return approvalDescription;
    }

    public void setApprovalDescription(String approvalDescription) {
        this.approvalDescription = approvalDescription;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public LifecycleStatus getLifecycleStatus() {
        if (!governed) {
            return LifecycleStatus.NOT_GOVERNED;
        } else if (inTransition) {
            return LifecycleStatus.IN_TRANSITION;
        }
        return stateApproved ? LifecycleStatus.APPROVED : LifecycleStatus.IN_PROGRESS;
    }
}
