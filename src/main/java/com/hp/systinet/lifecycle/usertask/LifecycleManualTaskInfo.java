/*
 * Holds one lifecycle manual task as a user-task entry. On top of the common fields from
 * AbstractLifecycleTask, it adds the task id and UUID, validation state, the assigned principals
 * and a position order. ManualTaskDataConverter fills it from manual-task records, and compareTo
 * ranks manual tasks by that order before the common comparison.
 */
package com.hp.systinet.lifecycle.usertask;

import com.hp.systinet.lang.StringUtil;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.security.role.Principal;
import com.hp.systinet.usertask.TaskInfo;

import java.util.List;

public class LifecycleManualTaskInfo extends AbstractLifecycleTask {
    private Long id;
    private Uuid uuid;
    private boolean validationRunning;
    private boolean validationFailed;
    private Uuid validationExecutionUuid;
    /**
     * Assigned principals; the converter supplies an empty list rather than null when the record
     * has no assignees.
     */
    private List<Principal> assigneeList;
    /**
     * Primary sort key in compareTo, compared as an Integer, so it must be set on both tasks when
     * two manual tasks are compared.
     */
    private Integer order;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Uuid getUuid() {
        return uuid;
    }

    public void setUuid(Uuid uuid) {
        this.uuid = uuid;
    }

    public boolean isValidationRunning() {
        return validationRunning;
    }

    public void setValidationRunning(boolean validationRunning) {
        this.validationRunning = validationRunning;
    }

    public boolean isValidationFailed() {
        return validationFailed;
    }

    public void setValidationFailed(boolean validationFailed) {
        this.validationFailed = validationFailed;
    }

    public Uuid getValidationExecutionUuid() {
        return validationExecutionUuid;
    }

    public void setValidationExecutionUuid(Uuid validationExecutionUuid) {
        this.validationExecutionUuid = validationExecutionUuid;
    }

    public List<Principal> getAssigneeList() {
        return assigneeList;
    }

    public void setAssigneeList(List<Principal> assigneeList) {
        this.assigneeList = assigneeList;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Two manual tasks sort by ascending order, so order 1 comes before order 3; equal orders, or
     * a task of any other type, fall back to the parent comparison.
     */
    @Override
    public int compareTo(TaskInfo o) {
        if (o instanceof LifecycleManualTaskInfo) {
            int result = this.order.compareTo(((LifecycleManualTaskInfo) o).order);
            if (result != 0) {
                return result;
            }
        }
        return super.compareTo(o);
    }

    @Override
    public String toString() {
        return StringUtil.createToString(this);
    }
}
