/*
 * Stand-in for the host platform's contract of a source of the "my tasks" listing.
 */
package com.hp.systinet.usertask.mytasks;

import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.usertask.TaskInfo;

import java.util.List;

public interface MyTasksProvider {

    /**
     * The user tasks related to the artifact.
     */
    List<? extends TaskInfo> getArtifactTasks(Uuid artifactUuid);
}
