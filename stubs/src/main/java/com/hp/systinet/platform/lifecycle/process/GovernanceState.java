/*
 * Stand-in for the host platform's stage of a governance process with its responsibilities:
 * approvers, read-only and read-write access, owner and sharing.
 */
package com.hp.systinet.platform.lifecycle.process;

import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.security.role.Principal;

import java.util.HashSet;
import java.util.Set;

public class GovernanceState {
    private Long id;
    private Category state;
    private Set<ApprovalStateDataRecord> voters = new HashSet<ApprovalStateDataRecord>();
    private Set<Principal> principalsWithReadOnlyAccess = new HashSet<Principal>();
    private Set<Principal> principalsWithReadWriteAccess = new HashSet<Principal>();
    private Principal principalOwner;
    private Boolean share = Boolean.FALSE;

    public GovernanceState() {
    }

    public GovernanceState(Category state) {
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Category getState() {
        return state;
    }

    public void setState(Category state) {
        this.state = state;
    }

    public Set<ApprovalStateDataRecord> getVoters() {
        return voters;
    }

    public void setVoters(Set<ApprovalStateDataRecord> voters) {
        this.voters = voters;
    }

    public Set<Principal> getPrincipalsWithReadOnlyAccess() {
        return principalsWithReadOnlyAccess;
    }

    public void setPrincipalsWithReadOnlyAccess(Set<Principal> principalsWithReadOnlyAccess) {
        this.principalsWithReadOnlyAccess = principalsWithReadOnlyAccess;
    }

    public Set<Principal> getPrincipalsWithReadWriteAccess() {
        return principalsWithReadWriteAccess;
    }

    public void setPrincipalsWithReadWriteAccess(Set<Principal> principalsWithReadWriteAccess) {
        this.principalsWithReadWriteAccess = principalsWithReadWriteAccess;
    }

    public Principal getPrincipalOwner() {
        return principalOwner;
    }

    public void setPrincipalOwner(Principal principalOwner) {
        this.principalOwner = principalOwner;
    }

    public Boolean getShare() {
        return share;
    }

    public void setShare(Boolean share) {
        this.share = share;
    }
}
