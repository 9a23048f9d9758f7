package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.lang.Pair;
import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.dao.selection.StringPropertyFilter;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.repository.structures.ArtifactPartSelector;
import com.hp.systinet.repository.structures.ArtifactType;
import com.hp.systinet.repository.util.ArtifactTreeLister;

import java.util.List;
import java.util.Map;

/**
 * Governance of artifacts using Service Catalog promotion and approval processes.
 */
@Deprecated
public interface LifecycleApi extends ArtifactTreeLister {

    /**
     * Returns GovernanceRecord associated with the specified artifact.
     *
     * @param artifactUuid the UUID of the artifact
     * @return instance of GovernanceRecord class, null if artifact is ungoverned
     */
    GovernanceRecord getGovernanceRecord(Uuid artifactUuid);

    /**
     * Creates a new data in workflow module. Process is saved to workflow.
     *
     * @param process the process to be saved as a new artifact
     * @throws LifecycleException if lifecycle action fails
     */
    void saveOrUpdateProcess(GovernanceProcess process) throws LifecycleException;

    /**
     * Overload of getProcess(Uuid). This one takes the Long process id, the same kind of id used
     * by deleteProcess and governArtifact(Uuid, Long). A bare null argument does not compile
     * because the call is ambiguous between the Long and Uuid overloads, so cast it to pick one.
     */
    GovernanceProcess getProcess(Long processId);

    /**
     * The result is a boxed Boolean. Using it directly in a condition unboxes it and throws
     * NullPointerException if it is null. Failures are reported through the declared
     * LifecycleException.
     */
    Boolean deleteProcess(Long processId) throws LifecycleException;

    /**
     * Associates the given governance process with the given artifact. This operation is subject to
     * the security policy. That is, only release managers are permitted to perform the operation. Governance process
     * is associated in "start" stage.
     *
     * @param artifactUUID UUID of artifact to be associated
     * @param governanceProcessId Id of the process to become the governance process
     * @return newly constructed GovernanceRecord
     * @throws LifecycleException if lifecycle action fails
     */
    GovernanceRecord governArtifact(Uuid artifactUUID, Long governanceProcessId) throws LifecycleException;


    /**
     * Associates the given governance process with the given artifact. This operation is subject to
     * the security policy. That is, only release managers are permitted to perform the operation. Governance process
     * is associated in "start" stage.
     *
     * @param primaryArtifact the artifact to be associated
     * @param governanceProcess   the process to become the governance process
     * @return newly constructed GovernanceRecord
     * @throws LifecycleException if lifecycle action fails
     */
    GovernanceRecord governArtifact(ArtifactBase primaryArtifact, GovernanceProcess governanceProcess) throws LifecycleException;

    /**
     * Returns list of GovernanceRecord associated with the specified artifact or null if no governance record is found.
     *
     * @param artifactUuid the UUID of the artifact
     * @return list of associated instance of GovernanceRecord class; empty if artifact is ungoverned
     */
    List<GovernanceRecord> getGovernanceRecords(Uuid artifactUuid);

    /**
     * Returns list of top level GernanceTreeRecords (right-most node in the tree)
     * or null if the artifact is not governed
     *
     * @param artifactUuid the UUID of the artifact
     * @return list containing top level GernanceTreeRecords,
     *         list of zero elements if the artifact is not governed
     *         null if the UUID doesn't exist
     */
    List<GovernanceTreeRecord> getGovernanceForest(final Uuid artifactUuid);


    /**
     * Returns true if the artifact associated with the given record
     * has enough governanceRecords in status 'finished' to be promoted to the next stage.
     *
     * @param record associated governance record
     * @return true if the artifact can be promoted to the next stage, otherwise false.
     */
    boolean canStartPromotion(final GovernanceRecord record);

    /**
     * Marks the artifact associated with the given record as currently being promoted.
     *
     * @param record        associated GovernanceRecord
     * @param lifecycleStage current lifeCycle stage
     * @throws LifecycleException if lifecycle action fails
     */
    void startPromotion(final GovernanceRecord record, final Category lifecycleStage) throws LifecycleException;

    /**
     * Returns all runtime data for the given artifact.
     *
     * @param artifactUuid the artifact
     * @return list of instances of GovernanceRuntimeData class associated with the given artifact. List is empty, if
     *         there is no data associated.
     */
    List<RuntimeData> getRuntimeData(Uuid artifactUuid);

    /**
     * Returns all runtime data for the given triplet.
     *
     * @param artifactUuid        the artifact
     * @param lifeCycleStage the lifecycle stage
     * @param processUuid         the process
     * @return list of instances of GovernanceRuntimeData class associated with the given artifact. List is empty, if
     *         there is no data associated.
     */
    List<RuntimeData> getRuntimeData(Uuid artifactUuid, Category lifeCycleStage, Uuid processUuid);

    /**
     * Saves or updates the given GovernanceRuntimeData.
     *
     * @param data the data to be saved
     */
    void saveOrUpdateGovernanceData(RuntimeData data);

    /**
     * Promotes the started promotions to it's next life cycle state.
     *
     * @param record associated with the artifact
     * @return true if promotion was successful, otherwise false.
     */
    boolean promote(GovernanceRecord record);

    /**
     * Sets next state so promoting can start in it.
     *
     * @param record    associated with the artifact
     * @param nextState next lifecycle state object
     */
    void nextState(GovernanceRecord record, Category nextState);

    /**
     * Finds governance processes registered for the given artifact type.
     *
     * @param artifactType the artifact type
     * @return the matching governance processes from WF or empty list no process matched.
     * @throws IllegalStateException if primary artifact passed as parameter
     */
    List<GovernanceProcess> findGovernanceProcessForPrimaryArtifactType(ArtifactType artifactType) throws IllegalStateException;

    /**
     * Takes the same GovernanceRecord as startPromotion and promote. Unlike startPromotion, it
     * declares no LifecycleException and returns nothing.
     */
    void cancelPromotion(GovernanceRecord record);

    /**
     * Returns default governance process for given primary artifact.
     *
     * @param artifact artifact
     * @return default process, may be null.
     */
    GovernanceProcess findDefaultGovernanceProcessForPrimaryArtifact(ArtifactBase artifact);

    /**
     * Like cancelPromotion, it takes the record of the promotion in progress and returns no
     * status. Callers cannot learn from the return value whether anything changed.
     */
    void promotionFailed(GovernanceRecord record);

    /*
    Splits included provided governanceRecord and governanceProcess into two new Governance trees
    If the resulting tree has just one node (the primary tree is no longer governed)
    it is automatically removed
    If the artifact wasn't found in GernanceForest or governanceRecord not found in GernanceForest, nothing happens.

    @param artifactUuid UUID of artifact of a new tree
    @param governanceRecord GovernanceRecord used to identify split point in tree
    @param governanceProcess GovernanceProcess of a new tree
     */
    boolean splitGovernanceTree(final Uuid artifactUuid, final GovernanceRecord governanceRecord, final GovernanceProcess governanceProcess);

    /**
     * Takes only the artifact and the new process, unlike changeStageOrProcess, which also takes a
     * stage and an all flag. Callers get a boolean outcome.
     */
    boolean changeGovernanceProcess(final Uuid artifactUuid, GovernanceProcess newProcess);

    /**
     * Joins two governance trees.
     */
    boolean joinGovernanceTree(final Uuid artifactUuidToDelete, final Uuid middleChildUuid);

    /**
     * Ungovern artifact.
     *
     * @param artifactUuid artifact to ungovern
     */
    void ungovernArtifact(final Uuid artifactUuid);

    /**
     * This method is intended for administrators and should be used only to modify
     * broken lifecycle tree. It doesn't call non-productive flows and expects correct parameters.
     * Can be also used to associate artifact to lifecycle process.
     *
     * @param artifactUuid artifact to modify.
     * @param newProcess   new association of lifecycle process.
     * @param newStage     new association of current stage.
     * @param all          skip changing associations of other artifacts.
     * @return true if some data were changed.
     */
    boolean changeStageOrProcess(final Uuid artifactUuid, GovernanceProcess newProcess, Category newStage, boolean all);

    /**
     * Return approval history of selected artifact and all children artifact associated by the same process to it.
     * Also loads governance record for each history record.
     *
     * @param artifactUuid the UUID of the artifact
     * @param artifactPartSelector selects the parts of each artifact to load
     * @return approval history
     */
    List<Pair<ArtifactBase, ApprovalHistoryRecord>> getApprovalHistory(Uuid artifactUuid, ArtifactPartSelector artifactPartSelector);

    /**
     * Associates or update default governance process for the given artifact types.
     *
     * @param artifact   artifact
     * @param processId governance process
     */
    void defaultProcessForArtifact(ArtifactBase artifact, Long processId);

    /**
     * Looks up by the process base UUID, the value GovernanceProcess.getBaseUuid returns. The Long
     * overload looks up by process id instead. The two keys are not interchangeable.
     */
    GovernanceProcess getProcess(Uuid baseUuid);

    /**
     * Paged, sorted and name-filtered form of the list overload above. The list overload documents
     * IllegalStateException for a primary artifact type, and callers should expect the same type
     * rules here.
     */
    PaginatedResult<GovernanceProcess> findGovernanceProcessForPrimaryArtifactType(ArtifactType artifactType, StringPropertyFilter nameFilter, Order order, Pagination pagination);

    /**
     * Clones a workflow process. The process origin cannot be lifecycle process.
     *
     * @param originProcessId origin process ID.
     * @return a new process ID.
     */
    Long cloneProcess(Long originProcessId);

    /**
     * @param historyRecord History that is artifact part of
     * @return governance process associated with the history (this can vary from current process associated with the artifact)
     */
    GovernanceProcess getAssociatedProcess(ApprovalHistoryRecord historyRecord);


    /**
     * Returns governance tree at the point of the given history record.
     *
     * @param historyRecord        point in time
     * @param includeDescendants  if false return just top node of the tree
     * @return      tree at the point of the history record
     */
    List<GovernanceTreeRecord> getGovernanceForest(final ApprovalHistoryRecord historyRecord, final Boolean includeDescendants);

    /**
     * Find artifact uuid in list of roots (forests) in deep bypass.
     *
     * @param tree list of tree roots to search
     * @param artifactUuid the UUID of the artifact to find
     * @return tree record of the artifact
     */
    GovernanceTreeRecord findArtifactInForest(List<GovernanceTreeRecord> tree, final Uuid artifactUuid);


    /**
     * Returns list of approval history records associated with the specified artifact.
     *
     * @param artifactUuid the UUID of the artifact
     * @return list of History Records
     */
    List<ApprovalHistoryRecord> getAllApprovalHistoryRecords(final Uuid artifactUuid);

    /**
     * Returns true if artifact and all its children subtree are governed by enabled processes.
     * Returns false if artifact is ungoverned or any child is governed by disable process.
     *
     * @param artifactUuid the UUID of the artifact
     * @return true or false
     */
    boolean isArtifactLocked(Uuid artifactUuid);

    /**
     * Returns list of governance records associated with the specified (topmost) artifacts or null if no governance record is found.
     *
     * @param artifactUuid the UUID of the artifact
     * @return list of governance records
     * @throws LifecycleException if more then one parent is given
     */
    List<GovernanceRecord> getGovernanceRecords(List<Uuid> artifactUuid) throws LifecycleException;

    /**
     * Method CAN start rollback of topmost void otherwise exception will be thrown
     * It isn't suitable to call method on every tree node statelessly
     *
     * @param governanceRecord the topmost of lifecycle tree to start rollback on
     * @throws LifecycleException exception with code explain the status
     */
    void startRollback(GovernanceRecord governanceRecord) throws LifecycleException;

    /**
     * Checks whether the given process is applicable to the given artifact.
     *
     * @param governanceProcess process to check
     * @param artifact artifact to check
     * @return true or false
     */
    boolean isProcessApplicableTo(GovernanceProcess governanceProcess, ArtifactBase artifact);

    /**
     * Returns a single record. getAllApprovalHistoryRecords returns the full list for the same
     * artifact.
     */
    ApprovalHistoryRecord getLastApprovalHistoryRecord(final Uuid artifactUuid);

    /**
     * Batch form covering several artifacts in one call. The result is keyed by artifact UUID, so
     * duplicate UUIDs in the input collapse to one entry.
     */
    Map<Uuid, Category> getCurrentStageForArtifacts(List<Uuid> artifactUuids);
}
