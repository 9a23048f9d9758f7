/*
 * Stand-in for the host platform's promotion, approval and voting services, over the lifecycle
 * engine's one state. A promotion of a governance tree asks the approvers of the tree's current
 * stage in one approval request; it can be completed once every approver gave its votes and the
 * tree's tracked manual tasks of the stage are approved.
 */
package com.hp.systinet.platform.lifecycle.engine;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.RuntimeData;
import com.hp.systinet.platform.lifecycle.approval.ApprovalApi;
import com.hp.systinet.platform.lifecycle.approval.ApprovalData;
import com.hp.systinet.platform.lifecycle.approval.ApprovalResponse;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.platform.lifecycle.approval.VotingApi;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.platform.lifecycle.promotion.ApprovalPrivateApi;
import com.hp.systinet.platform.lifecycle.promotion.ManageApprovalPrivateApi;
import com.hp.systinet.platform.lifecycle.promotion.PromotionApi;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.repository.structures.ArtifactPartSelector;
import com.hp.systinet.security.role.Principal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class ApprovalEngine implements ApprovalPrivateApi, ManageApprovalPrivateApi, PromotionApi, ApprovalApi, VotingApi {

    @Autowired
    private LifecycleEngineState state;

    /**
     * The engine's current root record of the given record's tree, or null when not governed.
     */
    private GovernanceRecord currentRoot(GovernanceRecord record) {
        GovernanceRecord current = state.records.get(record.getArtifactUuid());
        return current == null ? null : state.rootRecord(current);
    }

    private GovernanceRecord rootInTransition(GovernanceRecord record, boolean inTransition) {
        GovernanceRecord root = currentRoot(record);
        if (root == null || root.getInTransition() != inTransition) {
            throw new LifecycleException(inTransition ? "No promotion is under way" : "A promotion is under way");
        }
        return root;
    }

    public boolean canStartApproval(GovernanceRecord record) {
        GovernanceRecord current = state.records.get(record.getArtifactUuid());
        return current != null && current.isRoot() && !current.getInTransition()
                && LifecycleEngineState.stage(state.processOf(current), current.getState(), 1) != null;
    }

    public void startApproval(GovernanceRecord record) {
        if (!canStartApproval(record)) {
            throw new LifecycleException("A promotion cannot start for artifact " + record.getArtifactUuid());
        }
        GovernanceRecord root = state.records.get(record.getArtifactUuid());
        GovernanceProcess process = state.processOf(root);
        Category next = LifecycleEngineState.stage(process, root.getState(), 1);
        ArtifactBase artifact = state.repository().getArtifact(root.getArtifactUuid());
        startTransition(root, next);
        root.setStateApproved(false);
        root.setApprovalDescription("Promotion of " + (artifact == null ? root.getArtifactUuid() : artifact.getName())
                + " from " + root.getState().getName() + " to " + next.getName());
        state.syncTree(root.getArtifactUuid());
        for (GovernanceState stage : process.getStates()) {
            if (stage.getState().equals(root.getState()) && !stage.getVoters().isEmpty()) {
                ApprovalData data = new ApprovalData();
                data.setBaseUuid(Uuid.generate());
                data.setArtifactUuid(root.getArtifactUuid());
                data.setPromotionUuid(root.getPromotionUuid());
                data.setGovernanceRecord(root);
                for (ApprovalStateDataRecord voter : stage.getVoters()) {
                    data.getRequiredVotes().put(voter.getPrincipal(), voter.getRequiredVotes() == null ? 1 : voter.getRequiredVotes());
                    data.getVotes().put(voter.getPrincipal(), new HashSet<String>());
                }
                state.saveApprovalData(data);
            }
        }
    }

    private void startTransition(GovernanceRecord root, Category target) {
        root.setInTransition(Boolean.TRUE);
        root.setTargetState(target);
        root.setPromotionUuid(Uuid.generate());
        root.setPromotionStarted(new Date());
        root.setRequestedBy(state.security().getUserName());
    }

    public boolean approve(GovernanceRecord record) {
        GovernanceRecord root = rootInTransition(record, true);
        if (!state.canPromotionGoOn(root)) {
            return false;
        }
        ApprovalHistoryRecord history = new ApprovalHistoryRecord();
        if (!root.isStartRollback()) {
            for (ApprovalData data : getApprovalData(root.getArtifactUuid(), root.getPromotionUuid())) {
                for (Set<String> voters : data.getVotes().values()) {
                    history.getApprovedBy().addAll(voters);
                }
            }
        }
        history.setId(state.nextId());
        history.setArtifactUuid(root.getArtifactUuid());
        history.setProcessId(root.getProcessId());
        history.setFromState(root.getState());
        history.setToState(root.getTargetState());
        history.setRollback(root.isStartRollback());
        history.setRequestedBy(root.getRequestedBy());
        history.setDate(new Date());
        boolean promotion = !root.isStartRollback();
        if (promotion) {
            root.setLastApprovedState(root.getTargetState());
            for (GovernanceRecord member : state.subtreeRecords(root.getArtifactUuid())) {
                ArtifactBase artifact = state.repository().getArtifact(member.getArtifactUuid());
                member.setLastApprovedRevision(artifact == null ? null : artifact.get_revision());
            }
            state.changedTrees.remove(root.getArtifactUuid());
        }
        state.moveToStage(root, root.getTargetState(), promotion);
        history.getForest().add(LifecycleEngineState.copyTree(state.buildTree(root.getArtifactUuid(), null), null, true));
        state.history.add(history);
        return true;
    }

    public void cancelApproval(GovernanceRecord record) {
        GovernanceRecord root = rootInTransition(record, true);
        for (ApprovalData data : getApprovalData(root.getArtifactUuid(), root.getPromotionUuid())) {
            state.deleteApprovalData(data);
        }
        endTransition(root);
    }

    /**
     * Unlike a cancel, the request stays, marked as not approved.
     */
    public void approvalFailed(GovernanceRecord record) {
        GovernanceRecord root = rootInTransition(record, true);
        for (ApprovalData data : getApprovalData(root.getArtifactUuid(), root.getPromotionUuid())) {
            data.setApproved(Boolean.FALSE);
            data.setCanPromote(Boolean.FALSE);
            state.saveApprovalData(data);
        }
        endTransition(root);
    }

    private void endTransition(GovernanceRecord root) {
        root.setInTransition(Boolean.FALSE);
        root.setTargetState(null);
        root.setStartRollback(false);
        state.syncTree(root.getArtifactUuid());
    }

    public void startRollback(GovernanceRecord record) {
        GovernanceRecord root = rootInTransition(record, false);
        Category previous = LifecycleEngineState.stage(state.processOf(root), root.getState(), -1);
        if (previous == null) {
            throw new LifecycleException("The first stage has no stage to return to");
        }
        startTransition(root, previous);
        root.setStartRollback(true);
        root.setApprovalDescription("Rollback to " + previous.getName());
        state.syncTree(root.getArtifactUuid());
    }

    public void nextStage(GovernanceRecord record, Category stage) {
        GovernanceRecord root = currentRoot(record);
        if (root == null) {
            throw new LifecycleException("Artifact " + record.getArtifactUuid() + " is not governed");
        }
        state.moveToStage(root, stage, false);
    }

    public <T> List<T> getApprovalData(Uuid artifactUuid, Uuid promotionUuid, Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (RuntimeData data : state.runtimeData) {
            if (type.isInstance(data) && ObjectUtils.equals(artifactUuid, data.getArtifactUuid())
                    && ObjectUtils.equals(promotionUuid, data.getPromotionUuid())) {
                result.add(type.cast(data));
            }
        }
        return result;
    }

    public List<ApprovalData> getApprovalData(Uuid artifactUuid, Uuid promotionUuid) {
        return getApprovalData(artifactUuid, promotionUuid, ApprovalData.class);
    }

    public List<Pair<ArtifactBase, ApprovalHistoryRecord>> getApprovalHistory(Uuid artifactUuid, ArtifactPartSelector selector) {
        List<Pair<ArtifactBase, ApprovalHistoryRecord>> result = new ArrayList<Pair<ArtifactBase, ApprovalHistoryRecord>>();
        for (ApprovalHistoryRecord history : getAllApprovalHistoryRecords(artifactUuid)) {
            result.add(new Pair<ArtifactBase, ApprovalHistoryRecord>(state.repository().getArtifact(artifactUuid, selector), history));
        }
        return result;
    }

    /**
     * The history of every promotion of a tree the artifact belonged to, oldest first.
     */
    public List<ApprovalHistoryRecord> getAllApprovalHistoryRecords(Uuid artifactUuid) {
        List<ApprovalHistoryRecord> result = new ArrayList<ApprovalHistoryRecord>();
        for (ApprovalHistoryRecord history : state.history) {
            if (LifecycleEngineState.find(history.getForest(), artifactUuid) != null) {
                result.add(history);
            }
        }
        return result;
    }

    public ApprovalHistoryRecord getLastApprovalHistoryRecord(Uuid artifactUuid) {
        List<ApprovalHistoryRecord> all = getAllApprovalHistoryRecords(artifactUuid);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public List<ApprovalData> findApprovedRequests() {
        List<ApprovalData> result = new ArrayList<ApprovalData>();
        for (ApprovalData data : state.approvalData()) {
            // only requests of a promotion still under way can be promoted
            if (Boolean.TRUE.equals(data.getApproved()) && state.isUnderWay(data)) {
                result.add(data);
            }
        }
        return result;
    }

    public List<ApprovalData> findAllPendingRequests() {
        List<ApprovalData> result = new ArrayList<ApprovalData>();
        for (ApprovalData data : state.approvalData()) {
            if (state.isPending(data)) {
                result.add(data);
            }
        }
        return result;
    }

    public PaginatedResult<ApprovalData> findPendingRequestsForUser(Pagination pagination, Order order, HibernateQueryFilter filter) {
        return LifecycleEngineState.query(state.pendingForUser(), order, pagination, filter);
    }

    public PaginatedResult<Map<String, Object>> findPendingRequestsForUserMap(Pagination pagination, Order order, HibernateQueryFilter filter) {
        return LifecycleEngineState.query(toMaps(state.pendingForUser()), order, pagination, filter);
    }

    public PaginatedResult<Map<String, Object>> findMyPendingPromotionRequestsMap(Pagination pagination, Order order, HibernateQueryFilter filter) {
        List<ApprovalData> mine = new ArrayList<ApprovalData>();
        for (ApprovalData data : findAllPendingRequests()) {
            if (state.security().getUserName().equals(data.getGovernanceRecord().getRequestedBy())) {
                mine.add(data);
            }
        }
        return LifecycleEngineState.query(toMaps(mine), order, pagination, filter);
    }

    public PaginatedResult<Map<String, Object>> findAllPromotionRequests(Pagination pagination, Order order, HibernateQueryFilter filter) {
        return LifecycleEngineState.query(toMaps(state.approvalData()), order, pagination, filter);
    }

    private List<Map<String, Object>> toMaps(List<ApprovalData> requests) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (ApprovalData data : requests) {
            GovernanceRecord record = data.getGovernanceRecord();
            ArtifactBase artifact = state.repository().getArtifact(data.getArtifactUuid());
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("baseUuid", data.getBaseUuid());
            row.put("artifactUuid", data.getArtifactUuid());
            row.put("artifactName", artifact == null ? null : artifact.getName());
            row.put("promotionUuid", data.getPromotionUuid());
            row.put("stage", record.getState().getName());
            row.put("requestedBy", record.getRequestedBy());
            row.put("promotionStarted", record.getPromotionStarted());
            row.put("approved", data.getApproved());
            row.put("canPromote", data.getCanPromote());
            rows.add(row);
        }
        return rows;
    }

    /**
     * The engine's own request with the same uuid, whatever copy the caller holds.
     */
    private ApprovalData request(ApprovalData approvalData) {
        for (ApprovalData data : state.approvalData()) {
            if (data.getBaseUuid().equals(approvalData.getBaseUuid())) {
                return data;
            }
        }
        throw new LifecycleException("No approval request " + approvalData.getBaseUuid());
    }

    public void vote(ApprovalData approvalData, ApprovalResponse response) {
        ApprovalData data = request(approvalData);
        Set<Principal> approvers = state.votableApprovers(data);
        if (!response.getPrincipals().isEmpty()) {
            approvers.retainAll(response.getPrincipals());
        }
        if (approvers.isEmpty()) {
            throw new LifecycleException(state.security().getUserName() + " may not vote on request " + data.getBaseUuid());
        }
        if (response.isApprove()) {
            for (Principal approver : approvers) {
                data.getVotes().get(approver).add(state.security().getUserName());
            }
            boolean allVoted = true;
            for (Map.Entry<Principal, Integer> required : data.getRequiredVotes().entrySet()) {
                allVoted &= data.getVotes().get(required.getKey()).size() >= required.getValue();
            }
            if (allVoted) {
                data.setApproved(Boolean.TRUE);
                data.setCanPromote(Boolean.TRUE);
            }
        } else {
            data.setApproved(Boolean.FALSE);
        }
        state.saveApprovalData(data);
    }

    public void retainOnlyValidGroupsAndRoles(ApprovalData approvalData, ApprovalResponse response) {
        response.getPrincipals().retainAll(state.votableApprovers(request(approvalData)));
    }
}
