/*
 * Fills the parts of a combined all-tasks row that depend on a lifecycle approval request. The
 * base factory learns from getSupportedTaskClass which task class this handles. For each such
 * task, the management uuid is set to the artifact's uuid and the source type label comes from the
 * approval-request task API. The base class then fills the artifact properties from that same
 * uuid.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.lifecycle.usertask.LifecycleApprovalRequestInfo;
import com.hp.systinet.usertask.TaskInfo;
import com.hp.systinet.usertask.UserTasksApi;
import com.hp.systinet.usertask.datasource.AbstractAllTasksResultBeanFactory;
import com.hp.systinet.usertask.datasource.AllTasksResultBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

class LifecycleRequestAllTasksFactory extends AbstractAllTasksResultBeanFactory<LifecycleApprovalRequestInfo> {

	/**
	 * The qualifier selects the approval-request implementation when the field is autowired, and
	 * the setter also allows explicit wiring.
	 */
	@Qualifier("ApprovalRequestUserTasksApi")
	@Autowired
	private UserTasksApi userTasksApi;
	public void setUserTasksApi(UserTasksApi userTasksApi) {
		this.userTasksApi = userTasksApi;
	}

	@Override
	public Class<? extends TaskInfo> getSupportedTaskClass() {
		return LifecycleApprovalRequestInfo.class;
	}

	@Override
	protected AllTasksResultBean fillTaskDependentProperties(AllTasksResultBean resultBean, LifecycleApprovalRequestInfo taskInfo) {
		// The artifact uuid also serves as the task management uuid, so the row points at the
		// artifact under approval.
		resultBean.setTaskManagementUuid(taskInfo.getArtifactUuid());
		resultBean.setSourceTypeLabel(userTasksApi.getTaskTypeLabel(taskInfo.getClass()).getString());

		// The returned bean comes from the base class helper, which fills it from the artifact
		// uuid.
		return fillArtifactProperties(resultBean, taskInfo.getArtifactUuid());
	}
}
