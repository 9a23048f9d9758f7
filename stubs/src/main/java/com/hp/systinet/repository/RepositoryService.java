/*
 * Stand-in for the host platform's repository service.
 */
package com.hp.systinet.repository;

import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactPartSelector;

public interface RepositoryService extends RepositoryRead {

    /**
     * The artifact with its system properties and only the selected content properties, or null.
     */
    ArtifactBase getArtifact(Uuid uuid, ArtifactPartSelector selector);

    /**
     * Loads the selected content properties into an artifact obtained earlier.
     */
    void fetchArtifactProperties(ArtifactBase artifact, ArtifactPartSelector selector, boolean forUpdate);
}
