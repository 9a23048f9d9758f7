/*
 * Stand-in for the host platform's internal governance service.
 */
package com.hp.systinet.platform.lifecycle.governance;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.RuntimeData;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface GovernancePrivateApi {

    GovernanceRecord getGovernanceRecord(Uuid artifactUuid);

    List<GovernanceTreeRecord> getGovernanceForest(Uuid artifactUuid, boolean wholeTree);

    /**
     * The tree as it was when the history record was written: whole, or the node of the record's
     * artifact alone.
     */
    List<GovernanceTreeRecord> getGovernanceForest(ApprovalHistoryRecord historyRecord, Boolean wholeTree, boolean current);

    GovernanceTreeRecord findArtifactInForest(List<GovernanceTreeRecord> forest, Uuid artifactUuid);

    List<RuntimeData> getRuntimeData(Uuid artifactUuid);

    void saveOrUpdateGovernanceData(RuntimeData data);

    Collection<GovernanceRecord> getGovernanceRecordsForTreeByRoot(Uuid rootArtifactUuid);

    /**
     * The records of the governed ones among the artifacts; they must all belong to one tree.
     */
    List<GovernanceRecord> getGovernanceRecords(List<Uuid> artifactUuids);

    Map<Uuid, Pair<Category, Category>> getCurrentAndLastApprovedStageForArtifacts(List<Uuid> artifactUuids);
}
