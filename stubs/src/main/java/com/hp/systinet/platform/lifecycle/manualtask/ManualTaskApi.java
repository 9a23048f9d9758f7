/*
 * Stand-in for the host platform's manual task service.
 */
package com.hp.systinet.platform.lifecycle.manualtask;

import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ManualTaskApi {

    /**
     * The artifact's tasks in the given stage.
     */
    List<ManualTaskData> findManualTaskForArtifact(Uuid artifactUuid, Uuid promotionUuid, Category state);

    Boolean canUserApproveTrackedManualTask(ManualTaskData task);

    /**
     * Records the current user's decision; true when no tracked task of the artifact's stage is
     * left unapproved.
     */
    Boolean approveTrackedManualTask(ManualTaskData task, Boolean approved);

    /**
     * The tasks of the artifact and of every artifact below it in its governance tree.
     */
    List<ManualTaskData> findManualTasksForTree(Uuid artifactUuid);

    List<ManualTaskData> findManualTasksForTree(Uuid artifactUuid, TaskState state);

    ManualTaskData getManualTask(Uuid baseUuid);

    List<ManualTaskData> findNonApprovedTrackedManualTasks(Uuid artifactUuid, Category state);

    PaginatedResult<ManualTaskData> findAllManualTasks(TaskState state, Pagination pagination);

    /**
     * For each artifact asked, its number of pending manual tasks (0 when none).
     */
    Map<Uuid, Long> getPendingManualTasksCount(Set<Uuid> artifactUuids);

    /**
     * For each artifact asked, the number of its approval requests the current user may vote on.
     */
    Map<Uuid, Long> getPendingRequestsCount(Set<Uuid> artifactUuids);
}
