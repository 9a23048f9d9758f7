/*
 * Stand-in for the host platform's service discovery: the status of each artifact kept in memory.
 */
package com.hp.systinet.integration.discovery;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.HashMap;
import java.util.Map;

public class InMemoryServiceDiscoveryApi implements ServiceDiscoveryApi {
    private final Map<Uuid, DiscoveryStatus> statuses = new HashMap<Uuid, DiscoveryStatus>();

    public synchronized void setDiscoveryStatus(Uuid artifactUuid, DiscoveryStatus status) {
        statuses.put(artifactUuid, status);
    }

    public synchronized DiscoveryStatus getDiscoveryStatus(Uuid artifactUuid) {
        return statuses.get(artifactUuid);
    }
}
