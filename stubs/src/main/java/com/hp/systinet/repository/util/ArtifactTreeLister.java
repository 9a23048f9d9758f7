/*
 * Stand-in for the host platform's contract of a service that lists trees of artifacts.
 */
package com.hp.systinet.repository.util;

import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactTreeRecord;

import java.util.List;

public interface ArtifactTreeLister {

    /**
     * The uuids of all the records of the forest.
     */
    List<Uuid> forestToList(List<? extends ArtifactTreeRecord> forest);

    /**
     * The forest of artifact trees the artifact belongs to.
     */
    List<? extends ArtifactTreeRecord> listArtifactsForest(Uuid rootArtifactUuid);

    /**
     * Orders the listers when several list trees of the same artifact.
     */
    Integer getTreePriority();
}
