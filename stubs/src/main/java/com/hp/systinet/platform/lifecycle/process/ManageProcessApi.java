/*
 * Stand-in for the host platform's service that edits governance processes and the process of
 * governed artifacts.
 */
package com.hp.systinet.platform.lifecycle.process;

import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceResult;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;

import java.util.List;

public interface ManageProcessApi {

    void saveOrUpdateProcess(GovernanceProcess process);

    /**
     * False for an unknown process; a process in use is refused.
     */
    Boolean deleteProcess(Long processId);

    Long cloneProcess(Long processId);

    /**
     * Puts the artifact's tree under the process, at its first stage.
     */
    boolean changeGovernanceProcess(Uuid artifactUuid, GovernanceProcess process);

    boolean changeStageOrProcess(Uuid artifactUuid, GovernanceProcess process, Category stage, boolean approved);

    /**
     * Governs each artifact by the process, or moves its tree to it unless ignoreGoverned.
     */
    List<GovernanceResult> setGovernanceProcessWithResult(List<Uuid> artifactUuids, GovernanceProcess process, boolean ignoreGoverned);

    /**
     * As setGovernanceProcessWithResult, then sets the stage and its approval; administrators
     * only.
     */
    List<GovernanceResult> setGovernanceProcessAndStageWithResult(List<Uuid> artifactUuids, GovernanceProcess process, Category stage, boolean approved, boolean ignoreGoverned);
}
