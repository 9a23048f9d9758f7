/*
 * Stand-in for the host platform's contract of a source of user tasks.
 */
package com.hp.systinet.usertask;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hp.systinet.localization.L10n;

public interface UserTasksApi {

    List<? extends TaskInfo> getArtifactTasks(Uuid artifactUuid, TaskSelector taskSelector);

    /**
     * At most max tasks of every artifact.
     */
    List<? extends TaskInfo> getAllTasks(TaskSelector taskSelector, int max);

    long getTasksCount(TaskSelector taskSelector, Uuid artifactUuid);

    Map<Uuid, Long> getTasksCounts(TaskSelector taskSelector, Set<Uuid> artifactUuids);

    List<Class<? extends TaskInfo>> getSupportedTaskTypes();

    L10n getTaskTypeLabel(Class<? extends TaskInfo> taskType);
}
