/*
 * Stand-in for the host platform's governance services: governing artifacts, governance records,
 * trees and their history in time, over the lifecycle engine's one state.
 */
package com.hp.systinet.platform.lifecycle.engine;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.GovernanceResult;
import com.hp.systinet.platform.lifecycle.GovernanceResult.ResultCode;
import com.hp.systinet.platform.lifecycle.LifecycleCommonPrivateApi;
import com.hp.systinet.platform.lifecycle.RuntimeData;
import com.hp.systinet.platform.lifecycle.approval.ApprovalData;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.governance.GovernanceApi;
import com.hp.systinet.platform.lifecycle.governance.GovernancePrivateApi;
import com.hp.systinet.platform.lifecycle.governance.ManageGovernanceApi;
import com.hp.systinet.platform.lifecycle.governance.ManageGovernancePrivateApi;
import com.hp.systinet.platform.lifecycle.governance.tree.GovernanceTreeApi;
import com.hp.systinet.platform.lifecycle.governance.tree.GovernanceTreePrivateApi;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.platform.lifecycle.history.GovernanceSlicesApi;
import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.platform.lifecycle.process.ProcessPrivateApi;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.repository.structures.ArtifactTreeRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class GovernanceEngine implements GovernanceApi, GovernancePrivateApi, ManageGovernanceApi, ManageGovernancePrivateApi,
        GovernanceTreeApi, GovernanceTreePrivateApi, GovernanceSlicesApi, LifecycleCommonPrivateApi {

    @Autowired
    private LifecycleEngineState state;
    @Autowired
    private ProcessPrivateApi processPrivateApi;

    public GovernanceRecord getGovernanceRecord(Uuid artifactUuid) {
        return state.records.get(artifactUuid);
    }

    public List<GovernanceTreeRecord> getGovernanceForest(Uuid artifactUuid, boolean wholeTree) {
        if (!state.records.containsKey(artifactUuid)) {
            return new ArrayList<GovernanceTreeRecord>();
        }
        GovernanceTreeRecord tree = state.buildTree(state.rootOf(artifactUuid), null);
        List<GovernanceTreeRecord> forest = new ArrayList<GovernanceTreeRecord>();
        forest.add(wholeTree ? tree : findArtifactInForest(Collections.singletonList(tree), artifactUuid));
        return forest;
    }

    public List<GovernanceTreeRecord> getGovernanceForest(ApprovalHistoryRecord historyRecord, Boolean wholeTree, boolean current) {
        List<GovernanceTreeRecord> forest = historyRecord.getForest();
        if (Boolean.TRUE.equals(wholeTree) || forest.isEmpty()) {
            return forest;
        }
        return Collections.singletonList(LifecycleEngineState.copyTree(findArtifactInForest(forest, historyRecord.getArtifactUuid()), null, false));
    }

    public GovernanceTreeRecord findArtifactInForest(List<GovernanceTreeRecord> forest, Uuid artifactUuid) {
        return LifecycleEngineState.find(forest, artifactUuid);
    }

    public List<GovernanceRecord> getGovernanceFlatForest(Uuid artifactUuid) {
        if (!state.records.containsKey(artifactUuid)) {
            return new ArrayList<GovernanceRecord>();
        }
        return state.subtreeRecords(state.rootOf(artifactUuid));
    }

    public List<Category> getRevisionStages(Uuid artifactUuid, Integer revision) {
        Map<Integer, List<Category>> stages = state.revisionStages.get(artifactUuid);
        if (stages == null || !stages.containsKey(revision)) {
            return new ArrayList<Category>();
        }
        return new ArrayList<Category>(stages.get(revision));
    }

    public List<RuntimeData> getRuntimeData(Uuid artifactUuid) {
        List<RuntimeData> result = new ArrayList<RuntimeData>();
        for (RuntimeData data : state.runtimeData) {
            if (artifactUuid.equals(data.getArtifactUuid())) {
                result.add(data);
            }
        }
        return result;
    }

    public void saveOrUpdateGovernanceData(RuntimeData data) {
        if (data instanceof ApprovalData) {
            state.saveApprovalData((ApprovalData) data);
        } else if (data.getId() == null) {
            data.setId(state.nextId());
            state.runtimeData.add(data);
        }
    }

    public Collection<GovernanceRecord> getGovernanceRecordsForTreeByRoot(Uuid rootArtifactUuid) {
        if (!state.records.containsKey(rootArtifactUuid) || state.parents.containsKey(rootArtifactUuid)) {
            return new ArrayList<GovernanceRecord>();
        }
        return state.subtreeRecords(rootArtifactUuid);
    }

    public List<GovernanceRecord> getGovernanceRecords(List<Uuid> artifactUuids) {
        List<GovernanceRecord> result = new ArrayList<GovernanceRecord>();
        Uuid root = null;
        for (Uuid uuid : artifactUuids) {
            GovernanceRecord record = state.records.get(uuid);
            if (record != null) {
                if (root != null && !root.equals(state.rootOf(uuid))) {
                    throw new LifecycleException("The artifacts belong to several governance trees");
                }
                root = state.rootOf(uuid);
                result.add(record);
            }
        }
        return result;
    }

    public Map<Uuid, Pair<Category, Category>> getCurrentAndLastApprovedStageForArtifacts(List<Uuid> artifactUuids) {
        Map<Uuid, Pair<Category, Category>> result = new HashMap<Uuid, Pair<Category, Category>>();
        for (Uuid uuid : artifactUuids) {
            GovernanceRecord record = state.records.get(uuid);
            if (record != null) {
                result.put(uuid, new Pair<Category, Category>(record.getState(), record.getLastApprovedState()));
            }
        }
        return result;
    }

    public GovernanceRecord governArtifact(Uuid artifactUuid, Long processId) {
        return governArtifact(state.repository().getArtifact(artifactUuid), state.processes.get(processId));
    }

    public GovernanceRecord governArtifact(ArtifactBase artifact, GovernanceProcess process) {
        return state.govern(artifact, process);
    }

    public void ungovernArtifactWithSubtree(Uuid artifactUuid) {
        if (!state.records.containsKey(artifactUuid)) {
            throw new LifecycleException("Artifact " + artifactUuid + " is not governed");
        }
        state.ungovern(artifactUuid);
    }

    public List<GovernanceResult> governArtifacts(List<Uuid> artifactUuids) {
        List<GovernanceResult> results = new ArrayList<GovernanceResult>();
        for (Uuid uuid : artifactUuids) {
            results.add(new GovernanceResult(uuid, governByDefault(uuid)));
        }
        return results;
    }

    private ResultCode governByDefault(Uuid uuid) {
        ArtifactBase artifact = state.repository().getArtifact(uuid);
        GovernanceRecord record = state.records.get(uuid);
        if (artifact == null) {
            return ResultCode.ARTIFACT_DELETED;
        } else if (!state.canWrite(uuid)) {
            return ResultCode.NO_WRITE_PERMISSION;
        } else if (record != null) {
            return record.getInTransition() ? ResultCode.IN_TRANSITION : ResultCode.GOVERNED;
        }
        GovernanceProcess process = processPrivateApi.findDefaultGovernanceProcessForArtifact(artifact);
        if (process == null) {
            return ResultCode.NO_DEFAULT_PROCESS;
        } else if (!LifecycleEngineState.isPublished(process)) {
            return ResultCode.NOT_ALLOWED;
        }
        try {
            state.govern(artifact, process);
            return ResultCode.SUCCESS;
        } catch (LifecycleException e) {
            return ResultCode.FAILURE;
        }
    }

    public List<GovernanceResult> ungovernArtifactsWithSubtree(List<Uuid> artifactUuids) {
        List<GovernanceResult> results = new ArrayList<GovernanceResult>();
        for (Uuid uuid : artifactUuids) {
            GovernanceRecord record = state.records.get(uuid);
            ResultCode code;
            if (state.repository().getArtifact(uuid) == null) {
                code = ResultCode.ARTIFACT_DELETED;
            } else if (record == null) {
                code = ResultCode.NOT_GOVERNED;
            } else if (!state.canWrite(uuid)) {
                code = ResultCode.NO_WRITE_PERMISSION;
            } else if (record.getInTransition()) {
                code = ResultCode.IN_TRANSITION;
            } else {
                state.ungovern(uuid);
                code = ResultCode.SUCCESS;
            }
            results.add(new GovernanceResult(uuid, code));
        }
        return results;
    }

    public boolean hasTreeChangedSinceLastApprove(Uuid rootArtifactUuid) {
        return state.changedTrees.contains(rootArtifactUuid);
    }

    public List<Uuid> forestToList(List<? extends ArtifactTreeRecord> forest) {
        List<Uuid> result = new ArrayList<Uuid>();
        for (ArtifactTreeRecord node : forest) {
            result.add(node.getArtifactUuid());
            result.addAll(forestToList(node.getSubRecords()));
        }
        return result;
    }

    public List<? extends ArtifactTreeRecord> listArtifactsForest(Uuid rootArtifactUuid) {
        return getGovernanceForest(rootArtifactUuid, true);
    }

    public boolean splitGovernanceTree(Uuid rootArtifactUuid, GovernanceRecord subtreeRootRecord, GovernanceProcess process) {
        Uuid subRoot = subtreeRootRecord.getArtifactUuid();
        GovernanceRecord root = state.records.get(rootArtifactUuid);
        if (root == null || root.getInTransition() || subRoot.equals(rootArtifactUuid)
                || !state.records.containsKey(subRoot) || !rootArtifactUuid.equals(state.rootOf(subRoot))) {
            return false;
        }
        state.children(state.parents.remove(subRoot)).remove(subRoot);
        state.changedTrees.add(rootArtifactUuid);
        GovernanceRecord newRoot = state.records.get(subRoot);
        state.syncTree(subRoot);
        if (process != null && !process.getId().equals(newRoot.getProcessId())) {
            state.changeProcess(newRoot, process, null, false);
        }
        return true;
    }

    public boolean joinGovernanceTree(Uuid parentArtifactUuid, Uuid subArtifactUuid) {
        GovernanceRecord parent = state.records.get(parentArtifactUuid);
        GovernanceRecord sub = state.records.get(subArtifactUuid);
        if (parent == null || state.rootRecord(parent).getInTransition()
                || state.rootOf(parentArtifactUuid).equals(state.rootOf(subArtifactUuid))) {
            return false;
        }
        if (sub == null) {
            if (state.repository().getArtifact(subArtifactUuid) == null) {
                return false;
            }
            state.addRecord(subArtifactUuid, parent.getProcessId());
        } else if (!sub.isRoot() || sub.getInTransition()) {
            return false;
        } else {
            for (GovernanceRecord member : state.subtreeRecords(subArtifactUuid)) {
                state.setProcess(member, parent.getProcessId());
            }
            state.changedTrees.remove(subArtifactUuid);
        }
        state.parents.put(subArtifactUuid, parentArtifactUuid);
        state.children(parentArtifactUuid).add(subArtifactUuid);
        Uuid root = state.rootOf(parentArtifactUuid);
        state.changedTrees.add(root);
        state.syncTree(root);
        for (Uuid member : state.subtree(subArtifactUuid)) {
            state.recordStage(member, parent.getState());
        }
        return true;
    }

    public boolean isGovernedInTime(Uuid artifactUuid, Date time) {
        List<Date[]> periods = state.governedPeriods.get(artifactUuid);
        if (periods != null) {
            for (Date[] period : periods) {
                if (!time.before(period[0]) && (period[1] == null || time.before(period[1]))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isArtifactLocked(Uuid artifactUuid) {
        if (!state.records.containsKey(artifactUuid)) {
            return false;
        }
        for (GovernanceRecord member : state.subtreeRecords(artifactUuid)) {
            GovernanceProcess process = state.processOf(member);
            if (process == null || !process.isAvailable()) {
                return false;
            }
        }
        return true;
    }
}
