/*
 * Stand-in for the host platform's read access to the repository.
 */
package com.hp.systinet.repository;

import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;

public interface RepositoryRead {

    /**
     * The artifact's latest revision, or null when there is no such artifact.
     */
    ArtifactBase getArtifact(Uuid uuid);
}
