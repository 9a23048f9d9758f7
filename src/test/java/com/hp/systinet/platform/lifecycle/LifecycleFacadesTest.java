/*
 * Runs LifecycleApi, ManualTaskApi and ApprovalApi from the module's Spring context through whole
 * scenarios. These cover governing artifacts and joining, splitting and ungoverning governance
 * trees, and managing processes. They also cover promotion, rollback and history, tracked manual
 * tasks that hold back a promotion, and group and user votes on approval requests. The as helper
 * swaps the current user and group memberships between steps, so the order of as calls decides
 * whose vote or approval each call records. The expect helper checks the exact exception class of
 * each failing call.
 */
package com.hp.systinet.platform.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.lifecycle.ModuleTestSupport;
import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.dao.selection.StringPropertyFilter;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.platform.lifecycle.approval.ApprovalData;
import com.hp.systinet.platform.lifecycle.approval.ApprovalResponse;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordGroup;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordUser;
import com.hp.systinet.platform.lifecycle.engine.ManualTaskEngine;
import com.hp.systinet.platform.lifecycle.exceptions.CannotApproveTrackedManualTaskException;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.exceptions.TaskIsNotTrackedException;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskData;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactPartSelector;
import com.hp.systinet.repository.structures.ArtifactType;
import com.hp.systinet.security.acl.PrincipalCategory;
import com.hp.systinet.security.role.Principal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * LifecycleApi, ManualTaskApi and ApprovalApi from the module's context over the stand-in engine.
 */
public class LifecycleFacadesTest extends ModuleTestSupport {
    /**
     * Group principals used both as task assignees and as the memberships of voting users.
     */
    private static final Principal QA = new Principal(PrincipalCategory.GROUP, "qa");
    private static final Principal OPS = new Principal(PrincipalCategory.GROUP, "ops");

    /**
     * Replaces the current user and its groups rather than adding to them; called with no groups,
     * the user belongs to none.
     */
    private void as(String user, Principal... groups) {
        security.setUserName(user);
        security.setMemberships(new HashSet<Principal>(Arrays.asList(groups)));
    }

    /**
     * Dev, Test, Prod; leaving Dev needs the vote of user alice and two votes of group qa.
     */
    private GovernanceProcess reviewedProcess() {
        GovernanceProcess process = process("Reviewed", SERVICE, "Dev", "Test", "Prod");
        // The user approver keeps requiredVotes null, while the group approver needs 2 votes.
        process.getStates().get(0).getVoters().add(approver(new ApprovalStateDataRecordUser(), "alice", null));
        process.getStates().get(0).getVoters().add(approver(new ApprovalStateDataRecordGroup(), "qa", 2));
        return process;
    }

    /**
     * Sets the name and required votes on the given record and returns that same record.
     */
    private static ApprovalStateDataRecord approver(ApprovalStateDataRecord approver, String name, Integer votes) {
        approver.setName(name);
        approver.setRequiredVotes(votes);
        return approver;
    }

    /**
     * Each task is named task and has exactly one assignee. The tracked flag decides whether the
     * task must be approved before a promotion can finish, as the manualTasks test shows.
     */
    private ManualTaskData task(Uuid artifact, boolean tracked, Principal assignee) {
        ManualTaskData task = new ManualTaskData();
        task.setName("task");
        task.setTracked(tracked);
        task.getSecurityAssignees().add(assignee);
        return context.getBean(ManualTaskEngine.class).addManualTask(artifact, task);
    }

    @Test
    public void governance() {
        GovernanceProcess process = process("Plain", SERVICE, "Dev", "Test");
        Uuid a = artifact(SERVICE, "A");
        Uuid b = artifact(SERVICE, "B");
        // Governing by id returns the new record, already placed at the first stage.
        assertEquals(stage("Dev"), lifecycleApi.governArtifact(a, process.getId()).getState());
        // This overload governs by loaded artifact and process object instead of by uuid and id.
        lifecycleApi.governArtifact(repository.getArtifact(b), process);
        assertTrue(lifecycleApi.joinGovernanceTree(a, b));

        List<GovernanceTreeRecord> forest = lifecycleApi.getGovernanceForest(a);
        // The forest lists the root before the member that joined it.
        assertEquals(Arrays.asList(a, b), lifecycleApi.forestToList(forest));
        assertEquals(b, lifecycleApi.findArtifactInForest(forest, b).getArtifactUuid());
        assertEquals(Arrays.asList(a, b), lifecycleApi.forestToList(lifecycleApi.listArtifactsForest(a)));
        assertEquals(2, lifecycleApi.getGovernanceRecords(a).size());
        assertEquals(2, lifecycleApi.getGovernanceRecords(Arrays.asList(a, b)).size());
        Uuid app = artifact(APPLICATION, "App");
        // The application artifact is not governed, so only b gets an entry.
        assertEquals(Collections.singletonMap(b, stage("Dev")), lifecycleApi.getCurrentStageForArtifacts(Arrays.asList(b, app)));

        // The lock follows the process's availability. While the process is available the artifact
        // is locked; marking the process unavailable and saving it unlocks the artifact.
        assertTrue(lifecycleApi.isArtifactLocked(a));
        process.setAvailable(false);
        lifecycleApi.saveOrUpdateProcess(process);
        assertFalse(lifecycleApi.isArtifactLocked(a));

        // Ungoverning the root also removes the member's record, leaving no forest.
        lifecycleApi.ungovernArtifact(a);
        assertNull(lifecycleApi.getGovernanceRecord(b));
        assertTrue(lifecycleApi.getGovernanceForest(a).isEmpty());
    }

    @Test
    public void processes() {
        GovernanceProcess process = process("Plain", SERVICE, "Dev", "Test");
        // Looking a process up by base uuid returns the same instance.
        assertSame(process, lifecycleApi.getProcess(process.getBaseUuid()));
        Long copyId = lifecycleApi.cloneProcess(process.getId());
        GovernanceProcess copy = lifecycleApi.getProcess(copyId);
        assertEquals(2, copy.getStates().size());
        // Both the original and its clone apply to the service type.
        assertEquals(2, lifecycleApi.findGovernanceProcessForPrimaryArtifactType(new ArtifactType(SERVICE)).size());
        // The name filter matches only the copy; the order and page settings do not narrow that
        // single match.
        assertEquals(Collections.singletonList(copy), lifecycleApi.findGovernanceProcessForPrimaryArtifactType(
                new ArtifactType(SERVICE), new StringPropertyFilter("*copy*"), Order.asc("name"), new Pagination(0, 10)).getRecords());

        ArtifactBase a = repository.getArtifact(artifact(SERVICE, "A"));
        // There is no default process until one is set for the artifact.
        assertNull(lifecycleApi.findDefaultGovernanceProcessForPrimaryArtifact(a));
        lifecycleApi.defaultProcessForArtifact(a, process.getId());
        assertSame(process, lifecycleApi.findDefaultGovernanceProcessForPrimaryArtifact(a));
        assertTrue(lifecycleApi.isProcessApplicableTo(process, a));
        // A service process does not apply to an application artifact.
        assertFalse(lifecycleApi.isProcessApplicableTo(process, repository.getArtifact(artifact(APPLICATION, "App"))));

        lifecycleApi.governArtifact(a, process);
        // The copy is made available and saved before the artifact is moved onto it.
        copy.setAvailable(true);
        lifecycleApi.saveOrUpdateProcess(copy);
        assertTrue(lifecycleApi.changeGovernanceProcess(a.get_uuid(), copy));
        assertEquals(copyId, lifecycleApi.getGovernanceRecord(a.get_uuid()).getProcessId());
        // Moves the artifact back to the original process and sets its stage in the same call.
        assertTrue(lifecycleApi.changeStageOrProcess(a.get_uuid(), process, stage("Test"), true));
        GovernanceRecord record = lifecycleApi.getGovernanceRecord(a.get_uuid());
        assertEquals(process.getId(), record.getProcessId());
        assertEquals(stage("Test"), record.getState());

        // The copy can be deleted because no artifact uses it any more; errorPaths shows that
        // deleting a process in use fails.
        assertTrue(lifecycleApi.deleteProcess(copyId));
        assertNull(lifecycleApi.getProcess(copyId));
    }

    @Test
    public void promotionAndHistory() {
        GovernanceProcess process = process("Plain", SERVICE, "Dev", "Test", "Prod");
        Uuid a = artifact(SERVICE, "A");
        GovernanceRecord record = lifecycleApi.governArtifact(a, process.getId());
        Uuid b = artifact(SERVICE, "B");
        assertTrue(lifecycleApi.joinGovernanceTree(a, b));
        assertTrue(lifecycleApi.canStartPromotion(record));
        // The target stage is given explicitly. This process has no voters, so promote finishes at
        // once.
        lifecycleApi.startPromotion(record, stage("Test"));
        assertTrue(lifecycleApi.promote(record));
        assertEquals(stage("Test"), lifecycleApi.getGovernanceRecord(a).getState());

        ApprovalHistoryRecord history = lifecycleApi.getLastApprovalHistoryRecord(a);
        assertEquals(stage("Test"), history.getToState());
        assertSame(process, lifecycleApi.getAssociatedProcess(history));
        // Each history entry pairs the selected artifact part, here its name, with the record.
        assertEquals("A", lifecycleApi.getApprovalHistory(a, new ArtifactPartSelector("name")).get(0).getFirst().getName());

        // A cancelled promotion and a failed promotion both leave the stage at Test and clear the
        // transition flag.
        lifecycleApi.startPromotion(record, null);
        lifecycleApi.cancelPromotion(record);
        lifecycleApi.startPromotion(record, null);
        lifecycleApi.promotionFailed(record);
        assertEquals(stage("Test"), lifecycleApi.getGovernanceRecord(a).getState());
        assertFalse(lifecycleApi.getGovernanceRecord(a).getInTransition());

        lifecycleApi.startRollback(record);
        assertTrue(lifecycleApi.promote(record));
        assertEquals(stage("Dev"), lifecycleApi.getGovernanceRecord(a).getState());
        // Only the completed promotion and the rollback are in history; the cancelled and failed
        // attempts add nothing.
        assertEquals(2, lifecycleApi.getAllApprovalHistoryRecords(a).size());
        assertTrue(lifecycleApi.getLastApprovalHistoryRecord(a).isRollback());
        // The first record keeps its tree as that promotion left it, whole or its top node alone.
        GovernanceTreeRecord tree = lifecycleApi.getGovernanceForest(history, true).get(0);
        // In the kept tree, both a and its member b stand at Test, although a is now back at Dev.
        assertEquals(stage("Test"), tree.getGovernanceRecord().getState());
        assertEquals(stage("Test"), tree.getSubRecords().get(0).getGovernanceRecord().getState());
        // Passing false returns the top node without its members.
        GovernanceTreeRecord top = lifecycleApi.getGovernanceForest(history, false).get(0);
        assertEquals(a, top.getArtifactUuid());
        assertTrue(top.getSubRecords().isEmpty());

        // nextState moves straight to the given stage without any promotion.
        lifecycleApi.nextState(record, stage("Prod"));
        assertEquals(stage("Prod"), lifecycleApi.getGovernanceRecord(a).getState());
        // At the last stage there is nothing left to promote to.
        assertFalse(lifecycleApi.canStartPromotion(record));

        RuntimeData data = new RuntimeData();
        data.setArtifactUuid(a);
        lifecycleApi.saveOrUpdateGovernanceData(data);
        assertEquals(Collections.singletonList(data), lifecycleApi.getRuntimeData(a));
    }

    @Test
    public void splitAndJoinTrees() {
        GovernanceProcess process = process("Plain", SERVICE, "Dev", "Test");
        GovernanceProcess other = process("Other", SERVICE, "Draft", "Done");
        Uuid a = artifact(SERVICE, "A");
        Uuid b = artifact(SERVICE, "B");
        lifecycleApi.governArtifact(a, process.getId());
        assertTrue(lifecycleApi.joinGovernanceTree(a, b));

        // Splitting b off under another process makes b its own root at that process's first
        // stage, Draft.
        assertTrue(lifecycleApi.splitGovernanceTree(a, lifecycleApi.getGovernanceRecord(b), other));
        GovernanceRecord split = lifecycleApi.getGovernanceRecord(b);
        assertTrue(split.isRoot());
        assertEquals(stage("Draft"), split.getState());
        assertEquals(Collections.singletonList(a), lifecycleApi.forestToList(lifecycleApi.getGovernanceForest(a)));
        // b is no longer in a's tree, so a second split returns false.
        assertFalse(lifecycleApi.splitGovernanceTree(a, split, null));

        assertTrue(lifecycleApi.joinGovernanceTree(a, b));
        // Rejoining moves b back onto a's process.
        assertEquals(process.getId(), lifecycleApi.getGovernanceRecord(b).getProcessId());
        // Joining a member that is already in the tree returns false.
        assertFalse(lifecycleApi.joinGovernanceTree(a, b));
    }

    @Test
    public void manualTasks() {
        ManualTaskApi manualTaskApi = context.getBean(ManualTaskApi.class);
        GovernanceProcess process = process("Plain", SERVICE, "Dev", "Test");
        Uuid a = artifact(SERVICE, "A");
        Uuid b = artifact(SERVICE, "B");
        GovernanceRecord record = lifecycleApi.governArtifact(a, process.getId());
        lifecycleApi.joinGovernanceTree(a, b);
        ManualTaskData onA = task(a, true, QA);
        ManualTaskData onB = task(b, true, QA);
        task(b, false, QA);

        // b holds one tracked and one untracked task, while the tree of a holds all three tasks.
        assertEquals(2, manualTaskApi.findManualTaskForArtifact(b).size());
        assertEquals(3, manualTaskApi.findManualTasksForTree(a).size());
        assertSame(onB, manualTaskApi.getManualTask(onB.getBaseUuid()));
        // Only the tracked task of b is waiting for approval.
        assertEquals(Collections.singletonList(onB), manualTaskApi.findNonApprovedTrackedManualTasks(b));

        lifecycleApi.startPromotion(record, null);
        // carol is in qa, the assignee group of every task in this test.
        as("carol", QA);
        assertTrue(manualTaskApi.canUserApproveTrackedManualTask(onB));
        // the task of A is still open, so the promotion cannot go on yet
        assertFalse(manualTaskApi.approveTrackedManualTask(onB, true));
        // The approval of onB is recorded, even though the call returned false.
        assertTrue(manualTaskApi.findNonApprovedTrackedManualTasks(b).isEmpty());
        // The tracked task on a is still open, so the promotion cannot finish yet.
        assertFalse(lifecycleApi.promote(record));
        assertTrue(manualTaskApi.approveTrackedManualTask(onA, true));
        // Both tracked tasks are now approved, so the promotion goes through.
        assertTrue(lifecycleApi.promote(record));
    }

    @Test
    public void approvalRequests() {
        ApprovalApi approvalApi = context.getBean(ApprovalApi.class);
        Uuid a = artifact(SERVICE, "A");
        GovernanceRecord record = lifecycleApi.governArtifact(a, reviewedProcess().getId());
        lifecycleApi.startPromotion(record, null);
        // The record is read again so that it carries the promotion uuid used for filtering below.
        record = lifecycleApi.getGovernanceRecord(a);

        ApprovalData request = approvalApi.findApprovalDataForArtifact(a).get(0);
        assertEquals(Collections.singletonList(request), approvalApi.findApprovalDataForArtifact(a, record.getPromotionUuid()));
        assertEquals(Collections.singletonList(request), approvalApi.findAllPendingRequests());
        assertEquals(request.getBaseUuid(), approvalApi.getApprovalData(request.getBaseUuid()).getBaseUuid());
        // The user from setup started the promotion, so the request counts as one of that user's
        // own.
        assertEquals(1, approvalApi.findMyPendingPromotionRequestsMap(null, null, null).getTotalCount());

        as("carol", QA, OPS);
        ApprovalResponse response = new ApprovalResponse(true);
        response.getPrincipals().addAll(Arrays.asList(QA, OPS));
        // ops is not a voter on this stage, so only qa is kept in the response.
        approvalApi.retainOnlyValidGroups(request, response);
        assertEquals(Collections.singleton(QA), response.getPrincipals());
        assertEquals(1, approvalApi.findPendingRequestsForUser(null, null, null).getTotalCount());
        // carol's vote counts once for qa, and dave's vote below is the second of the two that qa
        // needs.
        approvalApi.vote(request, response);
        as("dave", QA);
        approvalApi.vote(request, new ApprovalResponse(true));
        // alice has not voted yet, so the request is still open and promote refuses.
        assertTrue(approvalApi.findApprovedRequests().isEmpty());
        assertFalse(lifecycleApi.promote(record));

        as("alice");
        // Restricts the query to rows that belong to artifact a.
        HibernateQueryFilter onA = new HibernateQueryFilter("artifactUuid", a, HibernateQueryFilter.FilterType.EQUALS);
        List<Map<String, Object>> rows = approvalApi.findPendingRequestsForUserMap(new Pagination(0, 5), Order.asc("stage"), onA).getRecords();
        assertEquals(request.getBaseUuid(), rows.get(0).get("baseUuid"));
        // alice's vote completes both approvers, so the request becomes approved.
        approvalApi.vote(request, new ApprovalResponse(true));
        assertEquals(Collections.singletonList(request), approvalApi.findApprovedRequests());
        assertEquals(Boolean.TRUE, approvalApi.getApprovalData(request.getBaseUuid()).getApproved());
        assertEquals(Boolean.TRUE, approvalApi.findAllPromotionRequests(new Pagination(0, 5), null, onA).getRecords().get(0).get("approved"));

        // Promoting uses up the request: it leaves the approved list, and the artifact has no
        // approval data left.
        assertTrue(lifecycleApi.promote(record));
        assertTrue(approvalApi.findApprovedRequests().isEmpty());
        assertTrue(approvalApi.findApprovalDataForArtifact(a).isEmpty());
    }

    @Test
    public void errorPaths() {
        ManualTaskApi manualTaskApi = context.getBean(ManualTaskApi.class);
        ApprovalApi approvalApi = context.getBean(ApprovalApi.class);
        GovernanceProcess process = reviewedProcess();
        final Uuid a = artifact(SERVICE, "A");
        final Uuid b = artifact(SERVICE, "B");
        final GovernanceRecord record = lifecycleApi.governArtifact(a, process.getId());
        lifecycleApi.governArtifact(b, process.getId());
        // Governing an artifact that is already governed fails.
        expect(LifecycleException.class, () -> lifecycleApi.governArtifact(a, process.getId()));
        // Here a and b are roots of separate trees. Asking for their records together fails,
        // unlike the governance test, where b is a member of a's tree.
        expect(LifecycleException.class, () -> lifecycleApi.getGovernanceRecords(Arrays.asList(a, b)));
        // The process cannot be deleted while both artifacts are governed by it.
        expect(LifecycleException.class, () -> lifecycleApi.deleteProcess(process.getId()));
        // No promotion is running and a is at the first stage, so both cancel and rollback fail.
        expect(LifecycleException.class, () -> lifecycleApi.cancelPromotion(record));
        expect(LifecycleException.class, () -> lifecycleApi.startRollback(record));

        ManualTaskData untracked = task(a, false, QA);
        ManualTaskData tracked = task(a, true, QA);
        expect(TaskIsNotTrackedException.class, () -> manualTaskApi.canUserApproveTrackedManualTask(untracked));
        // Approving a tracked task before any promotion has started fails with its own exception
        // type.
        expect(CannotApproveTrackedManualTaskException.class, () -> manualTaskApi.approveTrackedManualTask(tracked, true));

        lifecycleApi.startPromotion(record, null);
        ApprovalData request = approvalApi.findApprovalDataForArtifact(a).get(0);
        as("mallory");
        // mallory is neither alice nor a member of qa, so her vote is rejected.
        expect(LifecycleException.class, () -> approvalApi.vote(request, new ApprovalResponse(true)));
        // An unknown uuid yields null rather than an exception.
        assertNull(approvalApi.getApprovalData(Uuid.generate()));
    }

    /**
     * The check requires the exact exception class, so a subclass of type fails it. The
     * AssertionError from fail is not a RuntimeException, so it escapes the catch and ends the
     * test.
     */
    private static void expect(Class<? extends RuntimeException> type, Runnable call) {
        try {
            call.run();
            fail("expected " + type.getSimpleName());
        } catch (RuntimeException e) {
            assertEquals(type, e.getClass());
        }
    }
}
