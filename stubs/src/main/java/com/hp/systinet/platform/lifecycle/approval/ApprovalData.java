/*
 * Stand-in for the host platform's approval request: one per promotion of a governance tree,
 * asking the approvers of the tree's current stage for their votes. Persisted through Hibernate
 * (ApprovalData.hbm.xml); the voters, the votes cast and the governance record are kept in memory
 * by the lifecycle engine.
 */
package com.hp.systinet.platform.lifecycle.approval;

import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.RuntimeData;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.security.role.Principal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApprovalData extends RuntimeData {
    private Uuid baseUuid;
    private Boolean approved;
    private Boolean canPromote = Boolean.FALSE;
    private transient GovernanceRecord governanceRecord;
    private transient Map<Principal, Integer> requiredVotes = new LinkedHashMap<Principal, Integer>();
    private transient Map<Principal, Set<String>> votes = new LinkedHashMap<Principal, Set<String>>();

    public Uuid getBaseUuid() {
        return baseUuid;
    }

    public void setBaseUuid(Uuid baseUuid) {
        this.baseUuid = baseUuid;
    }

    /**
     * Null while votes are awaited, true once every approver approved, false once one rejected.
     */
    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Boolean getCanPromote() {
        return canPromote;
    }

    public void setCanPromote(Boolean canPromote) {
        this.canPromote = canPromote;
    }

    public GovernanceRecord getGovernanceRecord() {
        return governanceRecord;
    }

    public void setGovernanceRecord(GovernanceRecord governanceRecord) {
        this.governanceRecord = governanceRecord;
    }

    /**
     * Each approver with the number of votes it needs.
     */
    public Map<Principal, Integer> getRequiredVotes() {
        return requiredVotes;
    }

    /**
     * Each approver with the users who voted for it.
     */
    public Map<Principal, Set<String>> getVotes() {
        return votes;
    }
}
