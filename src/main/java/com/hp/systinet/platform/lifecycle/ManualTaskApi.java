package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.platform.lifecycle.exceptions.CannotApproveTrackedManualTaskException;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskData;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

/**
 * Provides API for working with manual tasks.
 */
@Deprecated
public interface ManualTaskApi {

    /**
     * Returns list of manual tasks associated with given artifact
     *
     * @param artifactUuid primary artifact containing task information
     * @return list of associated tasks
     */
    List<ManualTaskData> findManualTaskForArtifact(Uuid artifactUuid);

    /**
     * Checks whether current logged user can change the given tracked manual task.
     *
     * @param manualTask manual task to check
     * @return True if user can change the state of the tracked manual task.
     */
    Boolean canUserApproveTrackedManualTask(ManualTaskData manualTask);

    /**
     * Sets tracked manual task state by current logged user. If the user is not allowed to change the value, exception
     * is thrown.
     * @see #canUserApproveTrackedManualTask
     *
     * @param manualTask manual task to change
     * @param approved  new state of the manual task
     * @return true if because of the change, associated promotion request can promote the target artifact
     *
     * @throws CannotApproveTrackedManualTaskException if user is not allowed to change the state of the manual task
     */
    Boolean approveTrackedManualTask(ManualTaskData manualTask, Boolean approved) throws CannotApproveTrackedManualTaskException;


    /**
     * Return list of manual tasks with associated artifacts - direct artifact and child artifacts
     * @param uuid primary artifact uuid
     * @return list of manual tasks for given artifact tree
     */
    List<ManualTaskData> findManualTasksForTree(Uuid uuid);

    /**
     * Single-task lookup by UUID. The other queries here return lists for an artifact or tree.
     */
    ManualTaskData getManualTask(Uuid uuid);

    /**
     * Lists tracked manual tasks not yet approved, the ones approveTrackedManualTask changes. Its
     * result can shrink after each successful approval.
     */
    List<ManualTaskData> findNonApprovedTrackedManualTasks(Uuid uuid);
}
