/*
 * Stand-in for the host platform's vote on an approval request: approve or reject, and the
 * approvers (the user, or groups and roles the user belongs to) the vote is cast for. An empty set
 * means every approver of the request the user stands for.
 */
package com.hp.systinet.platform.lifecycle.approval;

import com.hp.systinet.security.role.Principal;

import java.util.HashSet;
import java.util.Set;

public class ApprovalResponse {
    private final boolean approve;
    private Set<Principal> principals = new HashSet<Principal>();

    public ApprovalResponse(boolean approve) {
        this.approve = approve;
    }

    public boolean isApprove() {
        return approve;
    }

    public Set<Principal> getPrincipals() {
        return principals;
    }

    public void setPrincipals(Set<Principal> principals) {
        this.principals = principals;
    }
}
