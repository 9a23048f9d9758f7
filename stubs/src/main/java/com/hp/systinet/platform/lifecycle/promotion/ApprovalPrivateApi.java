/*
 * Stand-in for the host platform's internal approval service.
 */
package com.hp.systinet.platform.lifecycle.promotion;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactPartSelector;

import java.util.List;

public interface ApprovalPrivateApi {

    /**
     * True for the root record of a tree that is not in a promotion and has a next stage.
     */
    boolean canStartApproval(GovernanceRecord record);

    <T> List<T> getApprovalData(Uuid artifactUuid, Uuid promotionUuid, Class<T> type);

    List<Pair<ArtifactBase, ApprovalHistoryRecord>> getApprovalHistory(Uuid artifactUuid, ArtifactPartSelector selector);

    List<ApprovalHistoryRecord> getAllApprovalHistoryRecords(Uuid artifactUuid);

    ApprovalHistoryRecord getLastApprovalHistoryRecord(Uuid artifactUuid);
}
