/*
 * Supplies the rows of the lifecycle requests data source. getResultBeans asks the
 * approval-request task API for every pending task, using Integer.MAX_VALUE as the limit, and
 * converts each task through LifecycleRequestResultBeanFactory. Tasks whose artifact or governance
 * process cannot be resolved come back as null and are left out, so the list can be shorter than
 * the pending set. Both collaborators are required setters.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.lifecycle.usertask.ApprovalRequestUserTasksApiImpl;
import com.hp.systinet.lifecycle.usertask.LifecycleApprovalRequestInfo;
import com.hp.systinet.sc.datasource.bean.ResultBeansProvider;
import com.hp.systinet.usertask.TaskSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Required;

public class LifecycleRequestsResultBeansProvider implements ResultBeansProvider<LifecycleRequestResultBean> {

	private ApprovalRequestUserTasksApiImpl userTasksApi;
	private LifecycleRequestResultBeanFactory lifecycleRequestResultBeanFactory;

	@Required
	public void setUserTasksApi(ApprovalRequestUserTasksApiImpl userTasksApi) {
		this.userTasksApi = userTasksApi;
	}

	@Required
	public void setLifecycleRequestResultBeanFactory(LifecycleRequestResultBeanFactory lifecycleRequestResultBeanFactory) {
		this.lifecycleRequestResultBeanFactory = lifecycleRequestResultBeanFactory;
	}

	public List<LifecycleRequestResultBean> getResultBeans(Map<String, Object> params) {
		List<LifecycleApprovalRequestInfo> tasks = userTasksApi.getAllTasks(TaskSelector.PENDING, Integer.MAX_VALUE);

		return convertTaskInfos(tasks);
	}

	public Class<LifecycleRequestResultBean> getBeanClass() {
		return LifecycleRequestResultBean.class;
	}

	/**
	 * Rows are keyed by the artifactUuid column, not by a task id.
	 */
	public String getBeanIdName() {
		return LifecycleRequestsConstants.COLUMN_ARTIFACT_UUID;
	}

	private List<LifecycleRequestResultBean> convertTaskInfos(Iterable<LifecycleApprovalRequestInfo> taskInfos) {
		final List<LifecycleRequestResultBean> resultBeans = new ArrayList<LifecycleRequestResultBean>();
		for (LifecycleApprovalRequestInfo taskInfo : taskInfos) {
			LifecycleRequestResultBean resultBean = lifecycleRequestResultBeanFactory.createLifecycleRequestResultBean(taskInfo);
			// A null from the factory means the artifact or process lookup failed, so the task is
			// dropped instead of being added as a null row.
			if (resultBean != null) {
				resultBeans.add(resultBean);
			}
		}
		return resultBeans;
	}
}
