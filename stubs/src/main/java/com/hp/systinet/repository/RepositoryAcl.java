/*
 * Stand-in for the host platform's access control of repository artifacts.
 */
package com.hp.systinet.repository;

import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.security.acl.Action;

public interface RepositoryAcl {

    /**
     * True when the current user may perform all the given actions on the artifact.
     */
    boolean testAccess(Uuid uuid, Action[] actions);
}
