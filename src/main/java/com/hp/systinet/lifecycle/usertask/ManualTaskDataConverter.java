/*
 * Turns manual-task records from the manual-task API into LifecycleManualTaskInfo entries.
 * convertManualTaskData fills the common task fields from the record and its governance record,
 * then the manual-task fields from the record itself. The list and paginated variants apply it to
 * each record in iteration order.
 */
package com.hp.systinet.lifecycle.usertask;

import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskData;
import com.hp.systinet.security.role.Principal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

class ManualTaskDataConverter {
    private ManualTaskDataConverter() {
    }

    /**
     * The record and its governance record must be non-null, since both are dereferenced without
     * checks.
     */
    public static LifecycleManualTaskInfo convertManualTaskData(ManualTaskData manualTaskData) {
        LifecycleManualTaskInfo taskInfo = new LifecycleManualTaskInfo();
        GovernanceRecord governanceRecord = manualTaskData.getGovernanceRecord();
        taskInfo.setName(manualTaskData.getName());
        taskInfo.setDescription(manualTaskData.getDescription());
        // The task counts as complete when the record reports that the artifact can be promoted.
        taskInfo.setComplete(manualTaskData.getCanPromote());
        // The creation date is when the next state started, whereas approval requests use the
        // promotion start time.
        taskInfo.setCreationDate(governanceRecord.getNextStateStarted());
        taskInfo.setArtifactUuid(governanceRecord.getArtifactUuid());
        taskInfo.setLifecycleStage(governanceRecord.getState());
        taskInfo.setGovernanceProcessId(governanceRecord.getProcessId());

        taskInfo.setId(manualTaskData.getId());
        taskInfo.setUuid(manualTaskData.getBaseUuid());
        taskInfo.setValidationRunning(manualTaskData.isValidationRunning());
        taskInfo.setValidationFailed(manualTaskData.validationFailed());
        taskInfo.setValidationExecutionUuid(manualTaskData.getValidationExecutionUuid());
        taskInfo.setOrder(manualTaskData.getOrder());
        Set<Principal> assignees = manualTaskData.getSecurityAssignees();
        if (assignees != null) {
            // The assignee set is copied into a new list, so the task owns its list, and the list
            // follows the set's iteration order.
            taskInfo.setAssigneeList(new ArrayList<Principal>(assignees));
        } else {
            // A null assignee set becomes an immutable empty list, so readers never get null but
            // cannot add to the list.
            taskInfo.setAssigneeList(Collections.<Principal>emptyList());
        }
        return taskInfo;
    }

    /**
     * The input must be non-null; each record becomes one entry in the same position.
     */
    public static List<LifecycleManualTaskInfo> convertManualTaskDataList(Iterable<ManualTaskData> manualTaskDataList) {
        List<LifecycleManualTaskInfo> taskInfos = new ArrayList<LifecycleManualTaskInfo>();
        for (ManualTaskData manualTaskData : manualTaskDataList) {
            taskInfos.add(convertManualTaskData(manualTaskData));
        }
        return taskInfos;
    }

    public static List<LifecycleManualTaskInfo> convertManualTaskDataResult(PaginatedResult<ManualTaskData> manualTasks) {
        // The records are passed straight on, so the paginated result must carry a record list.
        return convertManualTaskDataList(manualTasks.getRecords());
    }
}
