/*
 * Stand-in for the host platform's security context: who the current user is, the groups and
 * roles the user belongs to, and whether the user is an administrator. The host sets it on login;
 * here it is a plain setting.
 */
package com.hp.systinet.security;

import com.hp.systinet.security.role.Principal;

import java.util.HashSet;
import java.util.Set;

public class SecurityContextStandIn {
    private String userName = "admin";
    private boolean admin = true;
    private Set<Principal> memberships = new HashSet<Principal>();

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setMemberships(Set<Principal> memberships) {
        this.memberships = memberships;
    }

    /**
     * The user's own principal and those of its groups and roles.
     */
    public Set<Principal> getPrincipals() {
        Set<Principal> principals = new HashSet<Principal>(memberships);
        principals.add(Principal.getUserPrincipal(userName));
        return principals;
    }
}
