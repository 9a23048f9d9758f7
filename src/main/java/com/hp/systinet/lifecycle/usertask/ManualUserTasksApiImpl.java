/*
 * Exposes lifecycle manual tasks through the generic user-task interface, backed by a manual-task
 * API that is injected through a setter marked @Required. The list queries translate the generic
 * selector into a manual-task state through TaskSelectorConverter and convert the returned records
 * with ManualTaskDataConverter. The count queries serve only the PENDING selector and throw
 * UnsupportedOperationException for any other.
 */
package com.hp.systinet.lifecycle.usertask;

import com.hp.systinet.lang.CollectionUtil;
import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskApi;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskData;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.usertask.TaskInfo;
import com.hp.systinet.usertask.TaskSelector;
import com.hp.systinet.usertask.UserTasksApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hp.systinet.localization.L10n;
import org.springframework.beans.factory.annotation.Required;

public class ManualUserTasksApiImpl implements UserTasksApi {
    /**
     * Holds the one task type this service reports, added once by the static block and handed out
     * only as an unmodifiable view.
     */
    private static final List<Class<? extends TaskInfo>> supportedTaskTypes = new ArrayList<Class<? extends TaskInfo>>();

    static {
        supportedTaskTypes.add(LifecycleManualTaskInfo.class);
    }

    private ManualTaskApi manualTaskApi;

    @Required
    public void setManualTaskApi(ManualTaskApi manualTaskApi) {
        this.manualTaskApi = manualTaskApi;
    }

    public List<LifecycleManualTaskInfo> getArtifactTasks(Uuid artifactUuid, TaskSelector taskSelector) {
        // Queries the tasks for the artifact's tree in the translated state, and each returned
        // record becomes one entry in the same order.
        List<ManualTaskData> manualTasks = manualTaskApi.findManualTasksForTree(artifactUuid, TaskSelectorConverter.convertTaskSelector(taskSelector));
        return ManualTaskDataConverter.convertManualTaskDataList(manualTasks);
    }

    public List<LifecycleManualTaskInfo> getAllTasks(TaskSelector taskSelector, int max) {
        // max sets the page size from the first record: for example, max 20 with the COMPLETED
        // selector reads at most the first 20 completed tasks.
        PaginatedResult<ManualTaskData> manualTasks = manualTaskApi.findAllManualTasks(TaskSelectorConverter.convertTaskSelector(taskSelector), getPagination(max));
        return ManualTaskDataConverter.convertManualTaskDataResult(manualTasks);
    }

    public long getTasksCount(TaskSelector taskSelector, Uuid artifactUuid) {
        if (taskSelector == TaskSelector.PENDING) {
            // The single UUID is wrapped in a set so that the batch count query can be reused, and
            // then its own entry is read from the map.
            Map<Uuid, Long> taskCounts = manualTaskApi.getPendingManualTasksCount(CollectionUtil.<Uuid>asSet(artifactUuid));
            return taskCounts.get(artifactUuid);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public Map<Uuid, Long> getTasksCounts(TaskSelector taskSelector, Set<Uuid> artifactUuids) {
        if (taskSelector == TaskSelector.PENDING) {
            return manualTaskApi.getPendingManualTasksCount(artifactUuids);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public List<Class<? extends TaskInfo>> getSupportedTaskTypes() {
        return Collections.unmodifiableList(supportedTaskTypes);
    }

    public L10n getTaskTypeLabel(Class<? extends TaskInfo> taskType) {
        // Only an exact class match is accepted; any other type, including null, ends in
        // IllegalArgumentException.
        if (LifecycleManualTaskInfo.class.equals(taskType)) {
            return ScLifecycleL10n.newL10n("userTask.lifecycleManualTask.type.name");
        }
        throw new IllegalArgumentException();
    }

    /**
     * Every query starts at 0 and is sized by maxCount.
     */
    private static Pagination getPagination(int maxCount) {
        return new Pagination(0, maxCount);
    }
}
