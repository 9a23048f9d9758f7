/*
 * Stand-in for the host platform's plain settings of a bulk operation run.
 */
package com.hp.systinet.platform.bulk;

import com.hp.systinet.platform.userevent.task.TaskEventType;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.ArrayList;
import java.util.List;

public class BulkOperationSettingsImpl implements BulkOperationSettings {
    private List<Uuid> uuids = new ArrayList<Uuid>();
    private boolean notification;
    private boolean includeSubartifacts;
    private TaskEventType taskEventType;

    public List<Uuid> getUuids() {
        return uuids;
    }

    public void setUuids(List<Uuid> uuids) {
        this.uuids = new ArrayList<Uuid>(uuids);
    }

    public int getUuidsSize() {
        return uuids.size();
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean isIncludeSubartifacts() {
        return includeSubartifacts;
    }

    public void setIncludeSubartifacts(boolean includeSubartifacts) {
        this.includeSubartifacts = includeSubartifacts;
    }

    public TaskEventType getTaskEventType() {
        return taskEventType;
    }

    public void setTaskEventType(TaskEventType taskEventType) {
        this.taskEventType = taskEventType;
    }
}
