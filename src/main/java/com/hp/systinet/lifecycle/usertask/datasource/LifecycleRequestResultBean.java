/*
 * Result row for a pending lifecycle approval request, made of the shared lifecycle fields plus
 * the principal who filed it, with toString delegated to StringUtil.createToString.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.lang.StringUtil;
import com.hp.systinet.security.role.Principal;

public class LifecycleRequestResultBean extends AbstractLifecycleResultBean {

	/**
	 * Principal who files approval request
	 */
	private Principal requestedBy;


	public Principal getRequestedBy() {
		return requestedBy;
	}

	public void setRequestedBy(Principal requestedBy) {
		this.requestedBy = requestedBy;
	}

	@Override
	public String toString() {
		return StringUtil.createToString(this);
	}
}
