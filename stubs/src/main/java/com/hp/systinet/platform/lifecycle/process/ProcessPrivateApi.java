/*
 * Stand-in for the host platform's internal governance process service.
 */
package com.hp.systinet.platform.lifecycle.process;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.dao.selection.StringPropertyFilter;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactType;

import java.util.Collection;

public interface ProcessPrivateApi {

    GovernanceProcess getProcess(Long processId);

    GovernanceProcess getProcessInfo(Uuid baseUuid);

    Collection<GovernanceProcess> findGovernanceProcessForPrimaryArtifactType(ArtifactType artifactType);

    /**
     * The type's processes whose name matches the filter (case-insensitive, '*' as wildcard).
     */
    PaginatedResult<GovernanceProcess> findGovernanceProcessForPrimaryArtifactType(ArtifactType artifactType, StringPropertyFilter nameFilter, Order order, Pagination pagination);

    GovernanceProcess findDefaultGovernanceProcessForArtifact(ArtifactBase artifact);

    /**
     * Makes the process the default of the artifact's type, in place of the type's former default.
     */
    void setDefaultProcessForArtifact(ArtifactBase artifact, Long processId);

    GovernanceProcess getAssociatedProcess(ApprovalHistoryRecord historyRecord);

    boolean isProcessApplicableTo(GovernanceProcess process, ArtifactBase artifact);
}
