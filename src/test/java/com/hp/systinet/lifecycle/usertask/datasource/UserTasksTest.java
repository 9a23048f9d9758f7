/*
 * Drives the lifecycle implementations of the user-task contracts. These are the approval-request
 * and manual-task UserTasksApi beans, the lifecycle my-tasks provider, the result-bean and
 * column-value providers behind the request and task lists, and the factories that turn a task
 * into an all-tasks row. The setup method governs two artifacts of different types under their own
 * processes and starts a promotion of Orders that needs the current user's vote. It also adds
 * three manual tasks, so every test reads the same data. The error tests pin down which selectors
 * and task types each API accepts.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.lifecycle.ModuleTestSupport;
import com.hp.systinet.lifecycle.usertask.LifecycleApprovalRequestInfo;
import com.hp.systinet.lifecycle.usertask.LifecycleManualTaskInfo;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecordUser;
import com.hp.systinet.platform.lifecycle.engine.ManualTaskEngine;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskData;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.sc.datasource.ColumnValue;
import com.hp.systinet.sc.datasource.bean.PossibleColumnValuesProvider;
import com.hp.systinet.sc.datasource.bean.ResultBeansProvider;
import com.hp.systinet.sc.datasource.impl.ColumnImpl;
import com.hp.systinet.security.acl.PrincipalCategory;
import com.hp.systinet.security.role.Principal;
import com.hp.systinet.usertask.TaskInfo;
import com.hp.systinet.usertask.TaskSelector;
import com.hp.systinet.usertask.UserTasksApi;
import com.hp.systinet.usertask.datasource.AbstractAllTasksResultBeanFactory;
import com.hp.systinet.usertask.datasource.AllTasksResultBean;
import com.hp.systinet.usertask.mytasks.MyTasksProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 12 to 17: two governed artifacts, a promotion of Orders with the current user among the
 * approvers, two manual tasks on Orders (one completed) and one on Billing.
 */
public class UserTasksTest extends ModuleTestSupport {
    private GovernanceProcess serviceProcess;
    private GovernanceProcess appProcess;
    private Uuid orders;
    private Uuid billing;
    /**
     * Serves lifecycle approval requests as tasks; every query on it accepts only the PENDING
     * selector, as errorPaths checks.
     */
    private UserTasksApi requests;
    /**
     * Serves manual tasks; it lists tasks by any selector but counts them only for PENDING.
     */
    private UserTasksApi manualTasks;

    @Before
    public void governAndAsk() {
        serviceProcess = process("Service Lifecycle", SERVICE, "Development", "Testing");
        // The current user becomes a voter on the first stage, so the promotion started below
        // stays pending and shows up as that user's request.
        ApprovalStateDataRecordUser approver = new ApprovalStateDataRecordUser();
        approver.setName(security.getUserName());
        serviceProcess.getStates().get(0).getVoters().add(approver);
        // The process is saved after the voter is added and before any artifact is governed by it,
        // so both governed records see the voter.
        lifecycleApi.saveOrUpdateProcess(serviceProcess);
        appProcess = process("App Lifecycle", APPLICATION, "Draft", "Live");
        orders = artifact(SERVICE, "Orders");
        billing = artifact(APPLICATION, "Billing");
        lifecycleApi.governArtifact(orders, serviceProcess.getId());
        lifecycleApi.governArtifact(billing, appProcess.getId());
        // The promotion starts from Development with no target stage, so the request sits on the
        // Development stage that the tests read back.
        lifecycleApi.startPromotion(lifecycleApi.getGovernanceRecord(orders), null);
        // Review gets the architects group as its only assignee, which the info and row tests read
        // back.
        task(orders, "Review", 2, false).getSecurityAssignees().add(new Principal(PrincipalCategory.GROUP, "architects"));
        // The true flag marks Docs as completed, so the PENDING and COMPLETED selectors separate
        // Docs from Review and Deploy.
        task(orders, "Docs", 2, true);
        task(billing, "Deploy", 1, false);
        requests = bean("ApprovalRequestUserTasksApi");
        manualTasks = bean("ManualUserTasksApi");
    }

    /**
     * Creates and registers a manual task through ManualTaskEngine. The HTML description lets the
     * row tests check that markup is removed, and the order value drives sorting.
     */
    private ManualTaskData task(Uuid artifact, String name, int order, boolean done) {
        ManualTaskData task = new ManualTaskData();
        task.setName(name);
        task.setDescription("<p>Do <b>" + name + "</b></p>");
        task.setOrder(order);
        task.setCanPromote(done);
        return context.getBean(ManualTaskEngine.class).addManualTask(artifact, task);
    }

    /**
     * Collects task names in list order, so tests can compare both contents and ordering.
     */
    private static List<String> names(List<? extends TaskInfo> tasks) {
        List<String> names = new ArrayList<String>();
        for (TaskInfo task : tasks) {
            names.add(task.getName());
        }
        return names;
    }

    @Test
    public void approvalRequestsAreUserTasks() {
        List<? extends TaskInfo> tasks = requests.getArtifactTasks(orders, TaskSelector.PENDING);
        assertEquals(1, tasks.size());
        LifecycleApprovalRequestInfo request = (LifecycleApprovalRequestInfo) tasks.get(0);
        assertEquals("Lifecycle promotion request", request.getName());
        assertEquals(stage("Development"), request.getLifecycleStage());
        assertEquals(serviceProcess.getId(), request.getGovernanceProcessId());
        assertEquals(security.getUserName(), request.getRequestedBy());
        assertEquals(Boolean.FALSE, request.getComplete());
        assertTrue(requests.getArtifactTasks(billing, TaskSelector.PENDING).isEmpty());
        // A limit of 5 returns the single request, while a limit of 0 returns none at all.
        assertEquals(1, requests.getAllTasks(TaskSelector.PENDING, 5).size());
        assertTrue(requests.getAllTasks(TaskSelector.PENDING, 0).isEmpty());
        assertEquals(1, requests.getTasksCount(TaskSelector.PENDING, orders));
        // Billing has no request but still gets an entry in the map, with a count of 0.
        Map<Uuid, Long> counts = requests.getTasksCounts(TaskSelector.PENDING, new HashSet<Uuid>(Arrays.asList(orders, billing)));
        assertEquals(Long.valueOf(1), counts.get(orders));
        assertEquals(Long.valueOf(0), counts.get(billing));
        assertEquals(Collections.singletonList(LifecycleApprovalRequestInfo.class), requests.getSupportedTaskTypes());
        assertEquals("Lifecycle Request", requests.getTaskTypeLabel(LifecycleApprovalRequestInfo.class).getString());
    }

    @Test
    public void manualTasksAreUserTasks() {
        // Listing by artifact keeps creation order, so Review comes before Docs.
        assertEquals(Arrays.asList("Review", "Docs"), names(manualTasks.getArtifactTasks(orders, TaskSelector.ALL)));
        assertEquals(Arrays.asList("Docs"), names(manualTasks.getArtifactTasks(orders, TaskSelector.COMPLETED)));
        assertEquals(Arrays.asList("Review"), names(manualTasks.getArtifactTasks(orders, TaskSelector.PENDING)));
        // Across all artifacts, the completed Docs is left out of the pending list.
        assertEquals(Arrays.asList("Review", "Deploy"), names(manualTasks.getAllTasks(TaskSelector.PENDING, 5)));
        // The limit of 1 cuts the ALL list down to its first task, Review.
        assertEquals(Arrays.asList("Review"), names(manualTasks.getAllTasks(TaskSelector.ALL, 1)));
        LifecycleManualTaskInfo review = (LifecycleManualTaskInfo) manualTasks.getArtifactTasks(orders, TaskSelector.PENDING).get(0);
        assertEquals(Collections.singletonList(new Principal(PrincipalCategory.GROUP, "architects")), review.getAssigneeList());
        assertEquals(stage("Development"), review.getLifecycleStage());
        assertEquals(1, manualTasks.getTasksCount(TaskSelector.PENDING, billing));
        assertEquals(Long.valueOf(1), manualTasks.getTasksCounts(TaskSelector.PENDING, Collections.singleton(orders)).get(orders));
        assertEquals("Lifecycle Task", manualTasks.getTaskTypeLabel(LifecycleManualTaskInfo.class).getString());
        // by order first, then (same artifact, same date) by name
        List<TaskInfo> sorted = new ArrayList<TaskInfo>(manualTasks.getAllTasks(TaskSelector.ALL, 5));
        // Worked example: Deploy has order 1 and so comes first. Docs and Review both have order 2
        // on Orders, so their names decide: Docs, then Review.
        Collections.sort(sorted);
        assertEquals(Arrays.asList("Deploy", "Docs", "Review"), names(sorted));
    }

    @Test
    public void myTasksAreManualTasksThenPendingRequests() {
        MyTasksProvider myTasks = bean("lifecycleMyTasksProvider");
        List<? extends TaskInfo> tasks = myTasks.getArtifactTasks(orders);
        // Both manual tasks, including the completed Docs, come before the pending request.
        assertEquals(Arrays.asList("Review", "Docs", "Lifecycle promotion request"), names(tasks));
        assertTrue(tasks.get(2) instanceof LifecycleApprovalRequestInfo);
        assertEquals(Arrays.asList("Deploy"), names(myTasks.getArtifactTasks(billing)));
    }

    @Test
    public void requestsListRowsAndColumnValues() {
        ResultBeansProvider<LifecycleRequestResultBean> provider = bean(LifecycleRequestsConstants.DATASOURCE_ID);
        // Request rows are identified by the uuid of their artifact.
        assertEquals("artifactUuid", provider.getBeanIdName());
        List<LifecycleRequestResultBean> rows = provider.getResultBeans(new HashMap<String, Object>());
        assertEquals(1, rows.size());
        LifecycleRequestResultBean row = rows.get(0);
        assertEquals(orders, row.getArtifactUuid());
        assertEquals("Orders", row.getArtifactName());
        assertEquals(SERVICE, row.getArtifactTypeId());
        assertEquals("Business Service", row.getArtifactTypeLabel());
        // In this data the stage id is the lower-case form of the stage label.
        assertEquals("development", row.getLifecycleStageId());
        assertEquals("Development", row.getLifecycleStageLabel());
        assertEquals(serviceProcess.getId(), row.getGovernanceProcessId());
        assertEquals(serviceProcess.getBaseUuid(), row.getGovernanceProcessUuid());
        assertEquals("Service Lifecycle", row.getGovernanceProcessName());
        assertEquals(Principal.getUserPrincipal(security.getUserName()), row.getRequestedBy());

        PossibleColumnValuesProvider values = bean("lfcReqPossibleColumnValuesProvider");
        // Values come back sorted by label, so Application comes before Business Service and App
        // Lifecycle comes before Service Lifecycle.
        assertEquals(Arrays.asList(new ColumnValue("Application", APPLICATION), new ColumnValue("Business Service", SERVICE)),
                values.getPossibleColumnValues(new ColumnImpl("artifactTypeId", "type")));
        assertEquals(Arrays.asList(new ColumnValue("App Lifecycle", appProcess.getId()), new ColumnValue("Service Lifecycle", serviceProcess.getId())),
                values.getPossibleColumnValues(new ColumnImpl("governanceProcessId", "process")));
        // A column the provider does not support yields an empty list rather than an exception.
        assertTrue(!values.supportsColumn(new ColumnImpl("name", "name")) && values.getPossibleColumnValues(new ColumnImpl("name", "name")).isEmpty());

        // a request whose process is gone, then one whose artifact was deleted, is left out
        LifecycleApprovalRequestInfo orphan = (LifecycleApprovalRequestInfo) requests.getAllTasks(TaskSelector.PENDING, 1).get(0);
        // Pointing the request at a process id that does not exist makes the factory return null
        // instead of a row.
        orphan.setGovernanceProcessId(-1L);
        assertNull(context.getBean(LifecycleRequestResultBeanFactory.class).createLifecycleRequestResultBean(orphan));
        // Orders had the only request, so once Orders is deleted the list has no rows.
        repository.deleteArtifact(orders);
        assertTrue(provider.getResultBeans(new HashMap<String, Object>()).isEmpty());
    }

    @Test
    public void tasksListRowsAndColumnValues() {
        ResultBeansProvider<ManualTaskResultBean> provider = bean(LifecycleTasksConstants.DATASOURCE_ID);
        // Task rows are identified by task id, unlike request rows, which use the artifact uuid.
        assertEquals("id", provider.getBeanIdName());
        List<ManualTaskResultBean> rows = provider.getResultBeans(new HashMap<String, Object>());
        // Only pending tasks become rows: Review and Deploy, while the completed Docs is left out.
        assertEquals(2, rows.size());
        ManualTaskResultBean review = rows.get(0);
        assertEquals("Review", review.getName());
        // The HTML markup in the description is reduced to plain text.
        assertEquals("Do Review", review.getDescription());
        assertEquals("Orders", review.getArtifactName());
        assertEquals("Business Service", review.getArtifactTypeLabel());
        assertEquals("development", review.getLifecycleStageId());
        assertEquals("Service Lifecycle", review.getGovernanceProcessName());
        assertEquals(((LifecycleManualTaskInfo) manualTasks.getArtifactTasks(orders, TaskSelector.PENDING).get(0)).getId(), review.getId());
        assertEquals(Collections.singletonList(new Principal(PrincipalCategory.GROUP, "architects")), review.getAssignedTo());
        assertEquals("App Lifecycle", rows.get(1).getGovernanceProcessName());

        PossibleColumnValuesProvider values = bean("lfcTaskPossibleColumnValuesProvider");
        // Both artifact types that carry pending tasks appear as values.
        assertEquals(2, values.getPossibleColumnValues(new ColumnImpl("artifactTypeId", "type")).size());
        assertEquals(new ColumnValue("App Lifecycle", appProcess.getId()), values.getPossibleColumnValues(new ColumnImpl("governanceProcessId", "p")).get(0));

        LifecycleManualTaskInfo orphan = (LifecycleManualTaskInfo) manualTasks.getAllTasks(TaskSelector.PENDING, 1).get(0);
        // As with requests, an unknown process id makes the factory return null for the task.
        orphan.setGovernanceProcessId(-1L);
        assertNull(context.getBean(ManualTaskResultBeanFactory.class).createManualTaskResultBean(orphan));
        // Deleting Billing drops the Deploy row and leaves Review as the only one.
        repository.deleteArtifact(billing);
        assertEquals("Review", provider.getResultBeans(new HashMap<String, Object>()).get(0).getName());
        assertEquals(1, provider.getResultBeans(new HashMap<String, Object>()).size());
    }

    @Test
    public void allTasksRows() {
        AbstractAllTasksResultBeanFactory<?> requestRows = bean("lifecycleRequestAllTasksFactory");
        // The management uuid of a request row is the artifact the request is about.
        AllTasksResultBean row = requestRows.createResultBean(requests.getAllTasks(TaskSelector.PENDING, 1).get(0));
        assertEquals("Lifecycle promotion request", row.getName());
        assertEquals(orders, row.getTaskManagementUuid());
        assertEquals("Lifecycle Request", row.getSourceTypeLabel());
        assertEquals("Orders", row.getArtifactName());
        assertEquals("Business Service", row.getArtifactTypeLabel());

        AbstractAllTasksResultBeanFactory<?> taskRows = bean("manualTaskAllTasksFactory");
        row = taskRows.createResultBean(manualTasks.getArtifactTasks(billing, TaskSelector.ALL).get(0));
        assertEquals("Deploy", row.getName());
        assertEquals(billing, row.getTaskManagementUuid());
        assertEquals("Lifecycle Task", row.getSourceTypeLabel());
        assertEquals(APPLICATION, row.getArtifactTypeId());
        assertEquals("Application", row.getArtifactTypeLabel());
    }

    @Test
    public void errorPaths() {
        List<Runnable> calls = new ArrayList<Runnable>();
        // Each of these six calls is tried with ALL and with COMPLETED, twelve runs in all, and
        // every run must throw UnsupportedOperationException. The listing calls of manualTasks are
        // not included, because they accept these selectors.
        for (final TaskSelector selector : Arrays.asList(TaskSelector.ALL, TaskSelector.COMPLETED)) {
            calls.add(new Runnable() { public void run() { requests.getArtifactTasks(orders, selector); } });
            calls.add(new Runnable() { public void run() { requests.getAllTasks(selector, 5); } });
            calls.add(new Runnable() { public void run() { requests.getTasksCount(selector, orders); } });
            calls.add(new Runnable() { public void run() { requests.getTasksCounts(selector, Collections.singleton(orders)); } });
            calls.add(new Runnable() { public void run() { manualTasks.getTasksCount(selector, orders); } });
            calls.add(new Runnable() { public void run() { manualTasks.getTasksCounts(selector, Collections.singleton(orders)); } });
        }
        // fail throws AssertionError, which the catch for UnsupportedOperationException does not
        // swallow, so a call that returns normally ends the test.
        for (Runnable call : calls) {
            try {
                call.run();
                fail("a selector other than PENDING was taken");
            } catch (UnsupportedOperationException expected) {
                // as the contract says
            }
        }
        try {
            // Each API labels only its own task type, and asking it for the other type throws.
            requests.getTaskTypeLabel(LifecycleManualTaskInfo.class);
            fail("label of another task type");
        } catch (IllegalArgumentException expected) {
            // as the contract says
        }
        try {
            manualTasks.getTaskTypeLabel(LifecycleApprovalRequestInfo.class);
            fail("label of another task type");
        } catch (IllegalArgumentException expected) {
            // as the contract says
        }
    }
}
