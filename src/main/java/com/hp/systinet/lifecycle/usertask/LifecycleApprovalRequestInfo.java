package com.hp.systinet.lifecycle.usertask;

import com.hp.systinet.repository.sdm.properties.Uuid;

/**
 * User-task view of a pending lifecycle promotion request. It adds the request's uuid and the user
 * who asked for the promotion to the common lifecycle task fields.
 */
public class LifecycleApprovalRequestInfo extends AbstractLifecycleTask {
    private Uuid uuid;
    private String requestedBy;

    public void setUuid(Uuid uuid) {
        this.uuid = uuid;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }
}
