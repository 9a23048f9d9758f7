/*
 * Stand-in for the host platform's manual task service, over the lifecycle engine's one state.
 * The host creates manual tasks from a stage's definition when a governed artifact enters it;
 * here addManualTask puts a task in.
 */
package com.hp.systinet.platform.lifecycle.engine;

import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalData;
import com.hp.systinet.platform.lifecycle.exceptions.CannotApproveTrackedManualTaskException;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.exceptions.TaskIsNotTrackedException;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskApi;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskData;
import com.hp.systinet.platform.lifecycle.manualtask.TaskState;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class ManualTaskEngine implements ManualTaskApi {

    @Autowired
    private LifecycleEngineState state;

    /**
     * Adds the task to the governed artifact's current stage.
     */
    public ManualTaskData addManualTask(Uuid artifactUuid, ManualTaskData task) {
        GovernanceRecord record = state.records.get(artifactUuid);
        if (record == null) {
            throw new LifecycleException("Artifact " + artifactUuid + " is not governed");
        }
        task.setId(state.nextId());
        task.setBaseUuid(Uuid.generate());
        task.setArtifactUuid(artifactUuid);
        task.setStage(record.getState());
        task.setGovernanceRecord(record);
        state.manualTasks.add(task);
        return task;
    }

    public List<ManualTaskData> findManualTaskForArtifact(Uuid artifactUuid, Uuid promotionUuid, Category stage) {
        return state.tasks(artifactUuid, stage);
    }

    public Boolean canUserApproveTrackedManualTask(ManualTaskData task) {
        if (!task.isTracked()) {
            throw new TaskIsNotTrackedException("Manual task " + task.getName() + " is not tracked");
        }
        return !Collections.disjoint(task.getSecurityAssignees(), state.security().getPrincipals());
    }

    public Boolean approveTrackedManualTask(ManualTaskData task, Boolean approved) {
        if (!canUserApproveTrackedManualTask(task)) {
            throw new CannotApproveTrackedManualTaskException(state.security().getUserName() + " may not approve manual task " + task.getName());
        }
        task.setCanPromote(approved);
        GovernanceRecord record = state.records.get(task.getArtifactUuid());
        GovernanceRecord root = record == null ? null : state.rootRecord(record);
        return root != null && root.getInTransition() && state.canPromotionGoOn(root);
    }

    public List<ManualTaskData> findManualTasksForTree(Uuid artifactUuid) {
        return findManualTasksForTree(artifactUuid, TaskState.ALL);
    }

    public List<ManualTaskData> findManualTasksForTree(Uuid artifactUuid, TaskState taskState) {
        List<Uuid> tree = state.records.containsKey(artifactUuid) ? state.subtree(artifactUuid) : Collections.singletonList(artifactUuid);
        List<ManualTaskData> result = new ArrayList<ManualTaskData>();
        for (ManualTaskData task : state.manualTasks) {
            if (tree.contains(task.getArtifactUuid()) && inState(task, taskState)) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Only the tasks of the stage the artifact is in now, under its current governance, are listed;
     * tasks of a stage it left or of a governance that ended are not.
     */
    private boolean inState(ManualTaskData task, TaskState taskState) {
        GovernanceRecord record = state.records.get(task.getArtifactUuid());
        if (record != task.getGovernanceRecord() || !task.getStage().equals(record.getState())) {
            return false;
        }
        return taskState == null || taskState == TaskState.ALL || (taskState == TaskState.COMPLETED) == Boolean.TRUE.equals(task.getCanPromote());
    }

    public ManualTaskData getManualTask(Uuid baseUuid) {
        for (ManualTaskData task : state.manualTasks) {
            if (task.getBaseUuid().equals(baseUuid)) {
                return task;
            }
        }
        return null;
    }

    public List<ManualTaskData> findNonApprovedTrackedManualTasks(Uuid artifactUuid, Category stage) {
        return state.openTrackedTasks(artifactUuid, stage);
    }

    public PaginatedResult<ManualTaskData> findAllManualTasks(TaskState taskState, Pagination pagination) {
        List<ManualTaskData> result = new ArrayList<ManualTaskData>();
        for (ManualTaskData task : state.manualTasks) {
            if (inState(task, taskState)) {
                result.add(task);
            }
        }
        return LifecycleEngineState.query(result, null, pagination, null);
    }

    public Map<Uuid, Long> getPendingManualTasksCount(Set<Uuid> artifactUuids) {
        Map<Uuid, Long> counts = zeroCounts(artifactUuids);
        for (ManualTaskData task : state.manualTasks) {
            if (counts.containsKey(task.getArtifactUuid()) && inState(task, TaskState.PENDING)) {
                counts.put(task.getArtifactUuid(), counts.get(task.getArtifactUuid()) + 1);
            }
        }
        return counts;
    }

    public Map<Uuid, Long> getPendingRequestsCount(Set<Uuid> artifactUuids) {
        Map<Uuid, Long> counts = zeroCounts(artifactUuids);
        for (ApprovalData data : state.pendingForUser()) {
            if (counts.containsKey(data.getArtifactUuid())) {
                counts.put(data.getArtifactUuid(), counts.get(data.getArtifactUuid()) + 1);
            }
        }
        return counts;
    }

    private static Map<Uuid, Long> zeroCounts(Set<Uuid> artifactUuids) {
        Map<Uuid, Long> counts = new HashMap<Uuid, Long>();
        for (Uuid uuid : artifactUuids) {
            counts.put(uuid, 0L);
        }
        return counts;
    }
}
