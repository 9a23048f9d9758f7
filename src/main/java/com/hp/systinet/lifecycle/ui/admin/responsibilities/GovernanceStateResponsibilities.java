package com.hp.systinet.lifecycle.ui.admin.responsibilities;

/**
 * All possible responsibilities to be edited.
 *
 */
public enum GovernanceStateResponsibilities {
    /**
     * GovernanceStateUtils parses these names with valueOf, so renaming one changes the accepted
     * input.
     */
    APPROVERS,
    READ_ACCESS,
    WRITE_ACCESS,
    OWNERSHIP, 
}
