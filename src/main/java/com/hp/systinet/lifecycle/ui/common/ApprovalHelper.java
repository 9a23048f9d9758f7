package com.hp.systinet.lifecycle.ui.common;

import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordGroup;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordRole;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordUser;
import com.hp.systinet.platform.lifecycle.governance.tree.GovernanceTreeApi;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.security.acl.PrincipalCategory;
import com.hp.systinet.security.role.Principal;

import java.util.Iterator;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provides methods useful for user interface.
 */
public class ApprovalHelper {

    @Autowired
    private GovernanceTreeApi governanceTreeApi;

    /**
     * Returns the first state whose name equals the given one (case-sensitive), or null when none
     * matches or state is null.
     */
    public GovernanceState findState(GovernanceProcess process, String state) {
        GovernanceState retState = null;

        for (GovernanceState governanceState : process.getStates()) {
            if (governanceState.getState().getName().equals(state)) {
                retState = governanceState;
                break;
            }
        }

        return retState;
    }

    /**
     * Creates an {@link ApprovalStateDataRecordUser} or {@link ApprovalStateDataRecordGroup} or
     * {@link ApprovalStateDataRecordRole} for given {@link Principal} and other given parameters.
     * 
     * @param principal User, group or role principal
     * @param passiveApproval True if passive approval should be used, false otherwise
     * @param passiveApprovalDays Should not be null when passiveApproval is true. Number of days to timeout
     *                            passive approval
     * @param requiredVotes Required votes for approving - valid for Groups or Roles, null valid for Users
     * @return {@link ApprovalStateDataRecordUser} or {@link ApprovalStateDataRecordGroup} or
     *         {@link ApprovalStateDataRecordRole}
     */
    public ApprovalStateDataRecord createApprovalStateDataRecord(
        Principal principal, boolean passiveApproval, Integer passiveApprovalDays, Integer requiredVotes
    ) {
        ApprovalStateDataRecord ret;
        // The principal category decides the record type. Any category other than user, group or
        // role throws IllegalArgumentException before any field is set.
        if (principal.getPrincipalCategory().equals(PrincipalCategory.USER)) {
            ret = new ApprovalStateDataRecordUser();
        } else if (principal.getPrincipalCategory().equals(PrincipalCategory.GROUP)) {
            ret = new ApprovalStateDataRecordGroup();
        } else if (principal.getPrincipalCategory().equals(PrincipalCategory.ROLE)) {
            ret = new ApprovalStateDataRecordRole();
        } else {
            throw new IllegalArgumentException("Unknown principal category " + principal.getPrincipalCategory());
        }

        // For a user the requiredVotes argument is ignored and exactly 1 vote is required. For
        // groups and roles a null requiredVotes is passed through as is.
        if (principal.getPrincipalCategory().equals(PrincipalCategory.GROUP) || 
            principal.getPrincipalCategory().equals(PrincipalCategory.ROLE)) {
            // if principal is a group or role, use the values selected by user.
            ret.setRequiredVotes(requiredVotes);
        } else {
            // if principal is a user, there is only 1 required vote.
            ret.setRequiredVotes(1);
        }

        // When passiveApproval is false, passiveApprovalDays is ignored and no timeout is set.
        if (passiveApproval) {
            // when passiveApproval is true, passiveApprovalDays will be not null, so we can set it.
            ret.setPassiveTimeout(passiveApprovalDays);
        }
        ret.setName(principal.getPrincipalName());
        return ret;
    }

    /**
     * Removes approver from given set.
     * @param voters Set of {@link ApprovalStateDataRecord}, approvers
     * @param encodedPrincipalName Encoded principal name identifying voter to remove
     */
    public void removeApprover(Set<ApprovalStateDataRecord> voters, String encodedPrincipalName) {
        // The explicit iterator lets the match be removed during iteration without
        // ConcurrentModificationException. Only the first match is removed, and an unknown name
        // leaves the set unchanged.
        for (Iterator<ApprovalStateDataRecord> iterator = voters.iterator(); iterator.hasNext();) {
            ApprovalStateDataRecord voter = iterator.next();
            if (voter.getPrincipal().encodePrincipal().equals(encodedPrincipalName)) {
                iterator.remove();
                break;
            }
        }
    }

    /** In case the approve has already been performed, returns true if no operation following the approve has 
     * played significant role in the hierarchy structure at the moment this method is called.  */
    public boolean isJustApproved(GovernanceRecord record) {
        // A null record gives false. The tree-change lookup comes last, so it runs only for an
        // approved record that is not in transition, or is in start-rollback.
        return record != null &&
            (!record.getInTransition() || record.isStartRollback()) && // start-rollback or state with no outgoing transitions
            record.isStateApproved() &&
            !governanceTreeApi.hasTreeChangedSinceLastApprove(record.getRootArtifactUuid());
    }
}
