/*
 * Result row for a pending manual lifecycle task, made of the shared lifecycle fields plus the
 * task id, which LifecycleTasksResultBeansProvider uses as the row key, and the principals the
 * task is assigned to.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.lang.StringUtil;
import com.hp.systinet.security.role.Principal;

import java.util.List;

public class ManualTaskResultBean extends AbstractLifecycleResultBean {

	private Long id;

	/**
	 * Principals the task is assigned to
	 */
	private List<Principal> assignedTo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<Principal> getAssignedTo() {
		return assignedTo;
	}

	/**
	 * The given list reference is stored as is, so later changes to that list show through this
	 * bean.
	 */
	public void setAssignedTo(List<Principal> assignedTo) {
		this.assignedTo = assignedTo;
	}

	@Override
	public String toString() {
		return StringUtil.createToString(this);
	}
}
