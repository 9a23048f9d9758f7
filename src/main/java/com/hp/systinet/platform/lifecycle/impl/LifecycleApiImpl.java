/*
 * Acts as a facade for the lifecycle API: nearly every method forwards its arguments unchanged to
 * one of nine injected private services. The services cover governance records and trees, process
 * management, approval queries and approval control. The class keeps no state beyond those
 * references, so any call ordering or transactions come from the delegates. It also serves as an
 * ArtifactTreeLister, answering forest listings through the governance tree service. Only
 * getCurrentStageForArtifacts reshapes a result, and two list methods copy theirs into a new
 * ArrayList.
 */
package com.hp.systinet.platform.lifecycle.impl;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.dao.selection.StringPropertyFilter;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.LifecycleApi;
import com.hp.systinet.platform.lifecycle.LifecycleCommonPrivateApi;
import com.hp.systinet.platform.lifecycle.RuntimeData;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.governance.GovernancePrivateApi;
import com.hp.systinet.platform.lifecycle.governance.ManageGovernancePrivateApi;
import com.hp.systinet.platform.lifecycle.governance.tree.GovernanceTreePrivateApi;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.platform.lifecycle.process.ManageProcessApi;
import com.hp.systinet.platform.lifecycle.process.ProcessPrivateApi;
import com.hp.systinet.platform.lifecycle.promotion.ApprovalPrivateApi;
import com.hp.systinet.platform.lifecycle.promotion.ManageApprovalPrivateApi;
import com.hp.systinet.platform.lifecycle.promotion.PromotionApi;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.repository.structures.ArtifactPartSelector;
import com.hp.systinet.repository.structures.ArtifactTreeRecord;
import com.hp.systinet.repository.structures.ArtifactType;
import com.hp.systinet.repository.util.ArtifactTreeLister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Lifecycle api implementation.
 *
 */
public class LifecycleApiImpl implements LifecycleApi, ArtifactTreeLister {
    /**
     * Backs the forest listing, flattening, splitting and joining of governance trees.
     */
    @Autowired
    private GovernanceTreePrivateApi governanceTreePrivateApi;
    @Autowired
    private ManageProcessApi manageProcessApi;
    @Autowired
    private ProcessPrivateApi processPrivateApi;
    @Autowired
    private ManageGovernancePrivateApi manageGovernancePrivateApi;
    @Autowired
    private LifecycleCommonPrivateApi lifecycleCommonPrivateApi;
    @Autowired
    private GovernancePrivateApi governancePrivateApi;
    @Autowired
    private ApprovalPrivateApi approvalPrivateApi;
    @Autowired
    private PromotionApi promotionApi;
    /**
     * Despite its name, this field holds the ManageApprovalPrivateApi. The promotion-named methods
     * below map onto its approval-named operations: start, approve, cancel and fail.
     */
    @Autowired
    private ManageApprovalPrivateApi managePromotionPrivateApi;

    public GovernanceRecord getGovernanceRecord(Uuid artifactUuid) {
        return governancePrivateApi.getGovernanceRecord(artifactUuid);
    }

    /**
     * Turns a forest of tree records into a flat list of artifact UUIDs through the tree service.
     */
    public List<Uuid> forestToList(List<? extends ArtifactTreeRecord> forest) {
        return governanceTreePrivateApi.forestToList(forest);
    }

    public void saveOrUpdateProcess(GovernanceProcess process) throws LifecycleException {
        manageProcessApi.saveOrUpdateProcess(process);
    }

    /**
     * The process is identified by its numeric id here; the overload below takes the artifact and
     * process objects instead.
     */
    public GovernanceRecord governArtifact(Uuid artifact, Long process) throws LifecycleException {
        return manageGovernancePrivateApi.governArtifact(artifact, process);
    }

    public GovernanceRecord governArtifact(ArtifactBase artifact, GovernanceProcess process) throws LifecycleException {
        return manageGovernancePrivateApi.governArtifact(artifact, process);
    }

    /**
     * Passes a fixed false as the governance service's last argument, so callers of this class
     * cannot set it; the overload below does the same.
     */
    public List<GovernanceTreeRecord> getGovernanceForest(ApprovalHistoryRecord approvalHistoryRecord, Boolean wholeTree) {
        return governancePrivateApi.getGovernanceForest(approvalHistoryRecord, wholeTree, false);
    }

    public List<GovernanceTreeRecord> getGovernanceForest(Uuid artifactUuid) {
        return governancePrivateApi.getGovernanceForest(artifactUuid, false);
    }

    public void startRollback(GovernanceRecord rootGovernanceRecord) {
        managePromotionPrivateApi.startRollback(rootGovernanceRecord);
    }

    /**
     * Starts approval for the root record alone; the nextState argument is not forwarded, and
     * stage changes go through nextState instead.
     */
    public void startPromotion(GovernanceRecord rootGovernanceRecord, Category nextState) {
        managePromotionPrivateApi.startApproval(rootGovernanceRecord);
    }

    /**
     * The answer comes from the approval service's check for the given root record.
     */
    public boolean canStartPromotion(GovernanceRecord rootGovernanceRecord) {
        return approvalPrivateApi.canStartApproval(rootGovernanceRecord);
    }

    public Boolean deleteProcess(Long processId) throws LifecycleException {
        return manageProcessApi.deleteProcess(processId);
    }

    public GovernanceProcess getProcess(Long processId) {
        return processPrivateApi.getProcess(processId);
    }

    public List<RuntimeData> getRuntimeData(Uuid artifactUuid) {
        return governancePrivateApi.getRuntimeData(artifactUuid);
    }

    /**
     * Reads approval data typed as RuntimeData for the given artifact and promotion; the state
     * argument takes no part in the lookup.
     */
    public List<RuntimeData> getRuntimeData(Uuid artifactUuid, Category state, Uuid promotionUuid) {
        return approvalPrivateApi.getApprovalData(artifactUuid, promotionUuid, RuntimeData.class);
    }

    public void saveOrUpdateGovernanceData(RuntimeData governanceData) {
        governancePrivateApi.saveOrUpdateGovernanceData(governanceData);
    }

    /**
     * Returns the approval service's result of approving the root record.
     */
    public boolean promote(GovernanceRecord rootGovernanceRecord) {
        return managePromotionPrivateApi.approve(rootGovernanceRecord);
    }

    /**
     * Delegates to the promotion service's nextStage, not to the approval management service used
     * by the other promotion methods.
     */
    public void nextState(GovernanceRecord rootRecord, Category nextState) {
        promotionApi.nextStage(rootRecord, nextState);
    }

    /**
     * Copies the delegate's result into a new ArrayList, so the caller always receives that
     * concrete list type.
     */
    public List<GovernanceProcess> findGovernanceProcessForPrimaryArtifactType(ArtifactType artifactType) {
        return new ArrayList<GovernanceProcess>(processPrivateApi.findGovernanceProcessForPrimaryArtifactType(artifactType));
    }


    public void cancelPromotion(GovernanceRecord rootGovernanceRecord) {
        managePromotionPrivateApi.cancelApproval(rootGovernanceRecord);
    }

    public GovernanceProcess findDefaultGovernanceProcessForPrimaryArtifact(ArtifactBase artifact) {
        return processPrivateApi.findDefaultGovernanceProcessForArtifact(artifact);
    }

    public void promotionFailed(GovernanceRecord governanceRecord) {
        managePromotionPrivateApi.approvalFailed(governanceRecord);
    }

    public boolean changeGovernanceProcess(Uuid artifactUuid, GovernanceProcess process) {
        return manageProcessApi.changeGovernanceProcess(artifactUuid, process);
    }

    /**
     * Removes governance from the artifact together with its subtree, not just from the single
     * record.
     */
    public void ungovernArtifact(Uuid artifactUuid) {
        manageGovernancePrivateApi.ungovernArtifactWithSubtree(artifactUuid);
    }

    /**
     * ArtifactTreeLister entry point; the forest for the given root comes from the governance tree
     * service.
     */
    public List<? extends ArtifactTreeRecord> listArtifactsForest(Uuid rootArtifactUuid) {
        return governanceTreePrivateApi.listArtifactsForest(rootArtifactUuid);
    }

    /**
     * Constant priority reported to ArtifactTreeLister users for this lister.
     */
    public Integer getTreePriority() {
        return 0;
    }

    public GovernanceTreeRecord findArtifactInForest(List<GovernanceTreeRecord> forest, Uuid artifactUuid) {
        return governancePrivateApi.findArtifactInForest(forest, artifactUuid);
    }

    /**
     * Returns the tree service's boolean result for splitting off the subtree rooted at the given
     * record with the new process.
     */
    public boolean splitGovernanceTree(Uuid rootArtifactUuid, GovernanceRecord subtreeRootGovernanceRecord, GovernanceProcess newGovernanceProcess) {
        return governanceTreePrivateApi.splitGovernanceTree(rootArtifactUuid, subtreeRootGovernanceRecord, newGovernanceProcess);
    }

    public boolean joinGovernanceTree(Uuid parentArtifact, Uuid subArtifact) {
        return governanceTreePrivateApi.joinGovernanceTree(parentArtifact, subArtifact);
    }

    /**
     * The approved flag is passed through unchanged; the process management service decides how it
     * affects the change.
     */
    public boolean changeStageOrProcess(Uuid artifactUuid, GovernanceProcess process, Category state, boolean approved) {
        return manageProcessApi.changeStageOrProcess(artifactUuid, process, state, approved);
    }

    public List<Pair<ArtifactBase, ApprovalHistoryRecord>> getApprovalHistory(Uuid artifactUuid, ArtifactPartSelector artifactPartSelector) {
        return approvalPrivateApi.getApprovalHistory(artifactUuid, artifactPartSelector);
    }

    public void defaultProcessForArtifact(ArtifactBase artifact, Long processId) {
        processPrivateApi.setDefaultProcessForArtifact(artifact, processId);
    }

    /**
     * This overload is keyed by process UUID rather than numeric id, and it calls getProcessInfo
     * instead of getProcess.
     */
    public GovernanceProcess getProcess(Uuid processUuid) {
        return processPrivateApi.getProcessInfo(processUuid);
    }

    public PaginatedResult<GovernanceProcess> findGovernanceProcessForPrimaryArtifactType(ArtifactType artifactType, StringPropertyFilter filter, Order orderProperty, Pagination pagination) {
        return processPrivateApi.findGovernanceProcessForPrimaryArtifactType(artifactType, filter, orderProperty, pagination);
    }

     /**
      * Returns the id the process service reports for the clone of the given process.
      */
     public Long cloneProcess(Long id) {
        return manageProcessApi.cloneProcess(id);
    }


    public GovernanceProcess getAssociatedProcess(ApprovalHistoryRecord approvalHistoryRecord) {
        return processPrivateApi.getAssociatedProcess(approvalHistoryRecord);
    }

    public List<ApprovalHistoryRecord> getAllApprovalHistoryRecords(Uuid artifactUuid) {
        return approvalPrivateApi.getAllApprovalHistoryRecords(artifactUuid);
    }

    /**
     * Copies every governance record of the tree with the given root into a new ArrayList.
     */
    public List<GovernanceRecord> getGovernanceRecords(Uuid rootArtifactUuid) {
        return new ArrayList<GovernanceRecord>(governancePrivateApi.getGovernanceRecordsForTreeByRoot(rootArtifactUuid));
    }

    /**
     * Lock status comes from the common lifecycle service rather than from the governance record.
     */
    public boolean isArtifactLocked(Uuid artifactUuid) {
        return lifecycleCommonPrivateApi.isArtifactLocked(artifactUuid);
    }

    public List<GovernanceRecord> getGovernanceRecords(List<Uuid> uuidList) throws LifecycleException {
        return governancePrivateApi.getGovernanceRecords(uuidList);
    }

    public boolean isProcessApplicableTo(GovernanceProcess process, ArtifactBase artifact) {
        return processPrivateApi.isProcessApplicableTo(process, artifact);
    }

    /**
     * Returns the approval service's last approval history record for the artifact.
     */
    public ApprovalHistoryRecord getLastApprovalHistoryRecord(Uuid artifactUuid) {
        return approvalPrivateApi.getLastApprovalHistoryRecord(artifactUuid);
    }

    /**
     * Keeps only the first element of each stage pair and drops the second. For example, an entry
     * u1 -> (Development, Testing) becomes u1 -> Development. UUIDs missing from the delegate's
     * map are missing from the result, and an empty map gives an empty result.
     */
    public Map<Uuid, Category> getCurrentStageForArtifacts(List<Uuid> artifactUuidList) {
        Map<Uuid, Pair<Category, Category>> currentAndLastApprovedStage = governancePrivateApi.getCurrentAndLastApprovedStageForArtifacts(artifactUuidList);
        Map<Uuid, Category> results = new HashMap<Uuid, Category>();
        for(Map.Entry<Uuid, Pair<Category, Category>> entry : currentAndLastApprovedStage.entrySet()) {
            results.put(entry.getKey(), entry.getValue().getFirst());
        }
        return results;
    }
}
