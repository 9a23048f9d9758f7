/*
 * Stand-in for the host platform's approver of a stage: a principal named by the record's kind
 * and name, the votes it must give, and the passive timeout (days) when approval is passive.
 */
package com.hp.systinet.platform.lifecycle.approval;

import com.hp.systinet.security.acl.PrincipalCategory;
import com.hp.systinet.security.role.Principal;

public abstract class ApprovalStateDataRecord {
    private String name;
    private Integer requiredVotes;
    private Integer passiveTimeout;

    protected abstract PrincipalCategory getPrincipalCategory();

    public Principal getPrincipal() {
        return new Principal(getPrincipalCategory(), name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRequiredVotes() {
        return requiredVotes;
    }

    public void setRequiredVotes(Integer requiredVotes) {
        this.requiredVotes = requiredVotes;
    }

    public boolean isPassive() {
        return passiveTimeout != null;
    }

    public Integer getPassiveTimeout() {
        return passiveTimeout;
    }

    public void setPassiveTimeout(Integer passiveTimeout) {
        this.passiveTimeout = passiveTimeout;
    }
}
