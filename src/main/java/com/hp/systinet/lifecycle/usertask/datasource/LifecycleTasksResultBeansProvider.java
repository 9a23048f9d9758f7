/*
 * Supplies the rows of the lifecycle tasks data source. getResultBeans loads every pending manual
 * task from the manual task API, using Integer.MAX_VALUE as the limit, and converts each task
 * through ManualTaskResultBeanFactory, skipping null results. Both collaborators are required
 * setters, and rows are keyed by the task id column.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.lifecycle.usertask.LifecycleManualTaskInfo;
import com.hp.systinet.lifecycle.usertask.ManualUserTasksApiImpl;
import com.hp.systinet.sc.datasource.bean.ResultBeansProvider;
import com.hp.systinet.usertask.TaskSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Required;

public class LifecycleTasksResultBeansProvider implements ResultBeansProvider<ManualTaskResultBean> {

	private ManualUserTasksApiImpl userTasksApi;
	private ManualTaskResultBeanFactory manualTaskResultBeanFactory;

	@Required
	public void setUserTasksApi(ManualUserTasksApiImpl userTasksApi) {
		this.userTasksApi = userTasksApi;
	}

	@Required
	public void setManualTaskResultBeanFactory(ManualTaskResultBeanFactory manualTaskResultBeanFactory) {
		this.manualTaskResultBeanFactory = manualTaskResultBeanFactory;
	}

	public List<ManualTaskResultBean> getResultBeans(Map<String, Object> params) {
		List<LifecycleManualTaskInfo> tasks = userTasksApi.getAllTasks(TaskSelector.PENDING, Integer.MAX_VALUE);

		return convertTaskInfos(tasks);
	}

	public Class<ManualTaskResultBean> getBeanClass() {
		return ManualTaskResultBean.class;
	}

	public String getBeanIdName() {
		// Unlike the requests provider, rows here are keyed by the task's own id.
		return LifecycleTasksConstants.COLUMN_ID;
	}

	private List<ManualTaskResultBean> convertTaskInfos(Iterable<LifecycleManualTaskInfo> taskInfos) {
		final List<ManualTaskResultBean> resultBeans = new ArrayList<ManualTaskResultBean>();
		for (LifecycleManualTaskInfo taskInfo : taskInfos) {
			ManualTaskResultBean resultBean = manualTaskResultBeanFactory.createManualTaskResultBean(taskInfo);
			// A null bean is left out, so the list can hold fewer rows than there were pending
			// tasks.
			if (resultBean != null) {
				resultBeans.add(resultBean);
			}
		}
		return resultBeans;
	}
}
