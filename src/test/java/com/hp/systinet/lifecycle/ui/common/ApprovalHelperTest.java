/*
 * Exercises ApprovalHelper, taken from the module's Spring context, against processes and
 * artifacts built by ModuleTestSupport. One test covers three things: looking up a stage by name,
 * mapping a principal to the approver record type that matches its kind, and removing an approver
 * by encoded id. The other test follows one governance record through promotion, a tree change and
 * rollback to show when isJustApproved turns true or false.
 */
package com.hp.systinet.lifecycle.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.systinet.lifecycle.ModuleTestSupport;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordGroup;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordRole;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordUser;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.security.role.Principal;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ApprovalHelperTest extends ModuleTestSupport {

    @Test
    public void findsStagesAndBuildsAndRemovesApprovers() {
        ApprovalHelper helper = context.getBean(ApprovalHelper.class);
        GovernanceProcess process = process("Lifecycle", SERVICE, "Development", "Testing");
        assertEquals("Testing", helper.findState(process, "Testing").getState().getName());
        // A stage name that is not in the process gives null rather than an exception.
        assertNull(helper.findState(process, "Production"));

        // The expected values below show how the boolean and the two numbers are read for each
        // record type. The user record keeps 1 required vote even though 5 is passed. The group
        // and role records take the last argument as their vote count. The passive timeout of 4
        // survives only where the flag is true.
        ApprovalStateDataRecord user = helper.createApprovalStateDataRecord(Principal.getUserPrincipal("alice"), false, 3, 5);
        ApprovalStateDataRecord group = helper.createApprovalStateDataRecord(Principal.getPrincipalFromEncodedId("group:devs"), true, 4, 2);
        ApprovalStateDataRecord role = helper.createApprovalStateDataRecord(Principal.getPrincipalFromEncodedId("role:qa"), false, 4, 3);
        assertTrue(user instanceof ApprovalStateDataRecordUser && group instanceof ApprovalStateDataRecordGroup
                && role instanceof ApprovalStateDataRecordRole);
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(user.getRequiredVotes(), group.getRequiredVotes(), role.getRequiredVotes()));
        assertEquals(Arrays.asList(null, 4, null), Arrays.asList(user.getPassiveTimeout(), group.getPassiveTimeout(), role.getPassiveTimeout()));
        assertEquals("alice", user.getPrincipal().getPrincipalName());

        Set<ApprovalStateDataRecord> voters = new HashSet<ApprovalStateDataRecord>(Arrays.asList(user, group, role));
        // The encoded id matches only the group record's principal, so the user and role records
        // stay in the set.
        helper.removeApprover(voters, "group:devs");
        assertEquals(new HashSet<ApprovalStateDataRecord>(Arrays.asList(user, role)), voters);
    }

    @Test
    public void justApprovedUntilTheTreeChanges() {
        ApprovalHelper helper = context.getBean(ApprovalHelper.class);
        Uuid uuid = artifact(SERVICE, "Orders");
        GovernanceRecord record = lifecycleApi.governArtifact(uuid, process("Lifecycle", SERVICE, "Development", "Testing").getId());
        // The record has not been promoted yet, so the answer is false; a promotion that is
        // started but not finished is still false below.
        assertFalse(helper.isJustApproved(record));
        lifecycleApi.startPromotion(record, null);
        assertFalse(helper.isJustApproved(lifecycleApi.getGovernanceRecord(uuid)));
        assertTrue(lifecycleApi.promote(record));
        assertTrue(helper.isJustApproved(lifecycleApi.getGovernanceRecord(uuid)));
        // Joining another artifact to the tree clears the just-approved state, even though no
        // promotion ran.
        lifecycleApi.joinGovernanceTree(uuid, artifact(SERVICE, "Billing"));
        assertFalse(helper.isJustApproved(lifecycleApi.getGovernanceRecord(uuid)));
        // The sequence is roll back, promote, promote again, then start another rollback. The last
        // completed promotion now covers the current tree, so the helper answers true once more.
        lifecycleApi.startRollback(record);
        assertTrue(lifecycleApi.promote(record));
        lifecycleApi.startPromotion(record, null);
        assertTrue(lifecycleApi.promote(record));
        lifecycleApi.startRollback(record);
        assertTrue(helper.isJustApproved(lifecycleApi.getGovernanceRecord(uuid)));
        // A null record is answered with false instead of failing.
        assertFalse(helper.isJustApproved(null));
    }
}
