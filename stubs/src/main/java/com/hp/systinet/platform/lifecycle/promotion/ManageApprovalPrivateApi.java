/*
 * Stand-in for the host platform's internal service that runs promotions of governance trees.
 */
package com.hp.systinet.platform.lifecycle.promotion;

import com.hp.systinet.platform.lifecycle.GovernanceRecord;

public interface ManageApprovalPrivateApi {

    /**
     * Starts the promotion to the next stage and asks the current stage's approvers.
     */
    void startApproval(GovernanceRecord record);

    /**
     * Completes the promotion (or rollback) when it may go on; false when it may not yet.
     */
    boolean approve(GovernanceRecord record);

    void cancelApproval(GovernanceRecord record);

    void approvalFailed(GovernanceRecord record);

    /**
     * Starts a return to the previous stage.
     */
    void startRollback(GovernanceRecord record);
}
