/*
 * Stand-in for the host platform's record of a finished promotion or rollback of a governance
 * tree, with the tree as it was then.
 */
package com.hp.systinet.platform.lifecycle.history;

import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApprovalHistoryRecord {
    private Long id;
    private Uuid artifactUuid;
    private Long processId;
    private Category fromState;
    private Category toState;
    private boolean rollback;
    private String requestedBy;
    private List<String> approvedBy = new ArrayList<String>();
    private Date date;
    private List<GovernanceTreeRecord> forest = new ArrayList<GovernanceTreeRecord>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The root artifact of the promoted tree.
     */
    public Uuid getArtifactUuid() {
        return artifactUuid;
    }

    public void setArtifactUuid(Uuid artifactUuid) {
        this.artifactUuid = artifactUuid;
    }

    public Long getProcessId() {
        return processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public Category getFromState() {
        return fromState;
    }

    public void setFromState(Category fromState) {
        this.fromState = fromState;
    }

    public Category getToState() {
        return toState;
    }

    public void setToState(Category toState) {
        this.toState = toState;
    }

    public boolean isRollback() {
        return rollback;
    }

    public void setRollback(boolean rollback) {
        this.rollback = rollback;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public List<String> getApprovedBy() {
        return approvedBy;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<GovernanceTreeRecord> getForest() {
        return forest;
    }
}
