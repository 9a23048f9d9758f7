package com.hp.systinet.lifecycle.usertask.mytasks;

import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.usertask.TaskInfo;
import com.hp.systinet.usertask.TaskSelector;
import com.hp.systinet.usertask.UserTasksApi;
import com.hp.systinet.usertask.mytasks.MyTasksProvider;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Required;

/**
 * Provides implementation of my task modules for lifecycle.
 */
class LifecycleMyTasksProvider implements MyTasksProvider {
    /**
     * Two sources with different selection rules are combined here: manual tasks and approval
     * requests.
     */
    private UserTasksApi lfcManualUserTasksApi;
    private UserTasksApi lfcApprovalRequestUserTasksApi;

    @Required
    public void setLfcManualUserTasksApi(UserTasksApi lfcManualUserTasksApi) {
        this.lfcManualUserTasksApi = lfcManualUserTasksApi;
    }

    @Required
    public void setLfcApprovalRequestUserTasksApi(UserTasksApi lfcApprovalRequestUserTasksApi) {
        this.lfcApprovalRequestUserTasksApi = lfcApprovalRequestUserTasksApi;
    }

    /**
     * Returns list of lifecycle user tasks related to the given artifact: all manual tasks and pending
     * approval requests.
     * @param artifactUuid the UUID of the artifact
     * @return list of user tasks associated with the given artifact
     */
    public List<? extends TaskInfo> getArtifactTasks(Uuid artifactUuid) {
        // Manual tasks come first, then approval requests. Both are appended as returned, so
        // duplicates are kept and an empty source adds nothing.
        List<TaskInfo> userTasks = new ArrayList<TaskInfo>();
        // ALL keeps manual tasks in every state.
        userTasks.addAll(lfcManualUserTasksApi.getArtifactTasks(artifactUuid, TaskSelector.ALL));
        // Only pending approval requests are wanted. Decided ones are left out.
        userTasks.addAll(lfcApprovalRequestUserTasksApi.getArtifactTasks(artifactUuid, TaskSelector.PENDING));
        return userTasks;
    }
}
