/*
 * Stand-in for the host platform's governance history in time.
 */
package com.hp.systinet.platform.lifecycle.history;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.Date;

public interface GovernanceSlicesApi {

    boolean isGovernedInTime(Uuid artifactUuid, Date time);
}
