/*
 * Builds ArtifactLifecycleData for one artifact, loading it from the repository first when given
 * only a UUID. It looks up the governance record by the artifact's UUID. Only a governed record
 * leads to fetching its process and computing the same-process flag. The governed-in-revision flag
 * is set for every artifact: from history at the slice time for older revisions, or from the
 * current record otherwise.
 */
package com.hp.systinet.lifecycle.ui.common;

import com.hp.systinet.annotation.NotNull;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.governance.GovernanceApi;
import com.hp.systinet.platform.lifecycle.history.GovernanceSlicesApi;
import com.hp.systinet.platform.lifecycle.process.ProcessApi;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;

import org.apache.commons.lang.Validate;
import org.springframework.beans.factory.annotation.Autowired;

public class ArtifactLifecycleDataFactory {

    @Autowired
    private RepositoryService repositoryService;

    @Autowired
    private GovernanceApi governanceApi;

    @Autowired
    private ProcessApi processApi;

    @Autowired
    private GovernanceSlicesApi governanceSlicesApi;

    public ArtifactLifecycleData create(Uuid artifactUuid) {
        Validate.notNull(artifactUuid);

        // If the repository returns null, the Validate check in the other overload throws
        // IllegalArgumentException.
        ArtifactBase artifact = repositoryService.getArtifact(artifactUuid);
        return create(artifact);

    }

    public ArtifactLifecycleData create(@NotNull ArtifactBase artifact) {
        Validate.notNull(artifact);

        ArtifactLifecycleData data = new ArtifactLifecycleData(artifact);

        GovernanceRecord governanceRecord = governanceApi.getGovernanceRecord(artifact.get_uuid());
        data.setGovernanceRecord(governanceRecord);
        if (governanceRecord != null && governanceRecord.isGoverned()) {
            GovernanceProcess process = processApi.getProcess(governanceRecord.getProcessId());
            data.setGovernanceProcess(process);
            // For the latest revision this is always true. For an older revision it holds only
            // when the governance API returns a non-empty stage collection for that revision
            // number.
            data.setUnderSameProcessSinceRevision(
                artifact.get_sliceTime() == null || !governanceApi.getRevisionStages(artifact.get_uuid(), artifact.get_revision()).isEmpty()
            );
        }

        // The latest revision reuses isGoverned(), which reads the record. This step must
        // therefore run after setGovernanceRecord.
        data.setGovernedInRevision(
            artifact.get_sliceTime() != null
                ? governanceSlicesApi.isGovernedInTime(artifact.get_uuid(), artifact.get_sliceTime())
                : data.isGoverned()
        );
        return data;
    }
}
