/*
 * Stand-in for the host platform's approver that is a group.
 */
package com.hp.systinet.platform.lifecycle.approval;

import com.hp.systinet.security.acl.PrincipalCategory;

public class ApprovalStateDataRecordGroup extends ApprovalStateDataRecord {

    @Override
    protected PrincipalCategory getPrincipalCategory() {
        return PrincipalCategory.GROUP;
    }
}
