/*
 * Stand-in for the host platform's node of an artifact tree.
 */
package com.hp.systinet.repository.structures;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

public interface ArtifactTreeRecord {

    Uuid getArtifactUuid();

    List<? extends ArtifactTreeRecord> getSubRecords();
}
