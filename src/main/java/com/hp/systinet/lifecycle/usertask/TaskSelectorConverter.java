/*
 * Maps the generic task selector onto the manual-task state enum through a fixed table, which the
 * static block fills once.
 */
package com.hp.systinet.lifecycle.usertask;

import com.hp.systinet.platform.lifecycle.manualtask.TaskState;
import com.hp.systinet.usertask.TaskSelector;

import java.util.HashMap;
import java.util.Map;

class TaskSelectorConverter {
    private static final Map<TaskSelector, TaskState> taskSelectorMapping = new HashMap<TaskSelector, TaskState>();

    static {
        taskSelectorMapping.put(TaskSelector.ALL, TaskState.ALL);
        taskSelectorMapping.put(TaskSelector.COMPLETED, TaskState.COMPLETED);
        taskSelectorMapping.put(TaskSelector.PENDING, TaskState.PENDING);
    }

    private TaskSelectorConverter() {
    }

    public static TaskState convertTaskSelector(TaskSelector taskSelector) {
        // ALL, COMPLETED and PENDING each map to the state of the same name; any other selector,
        // or null, finds no entry and returns null.
        return taskSelectorMapping.get(taskSelector);
    }
}
