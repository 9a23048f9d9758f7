/*
 * Stand-in for the host platform's service discovery API.
 */
package com.hp.systinet.integration.discovery;

import com.hp.systinet.repository.sdm.properties.Uuid;

public interface ServiceDiscoveryApi {

    void setDiscoveryStatus(Uuid artifactUuid, DiscoveryStatus status);

    /**
     * The artifact's status, or null when none was ever set.
     */
    DiscoveryStatus getDiscoveryStatus(Uuid artifactUuid);
}
