/*
 * Stand-in for the host platform's governance process services: editing processes, finding them,
 * default processes of artifact types and moving governed artifacts between processes, over the
 * lifecycle engine's one state.
 */
package com.hp.systinet.platform.lifecycle.engine;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.dao.selection.StringPropertyFilter;
import com.hp.systinet.persistence.dao.selection.impl.PaginatedResultImpl;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.GovernanceResult;
import com.hp.systinet.platform.lifecycle.GovernanceResult.ResultCode;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.platform.lifecycle.process.ManageProcessApi;
import com.hp.systinet.platform.lifecycle.process.ProcessApi;
import com.hp.systinet.platform.lifecycle.process.ProcessPrivateApi;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.repository.structures.ArtifactType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;

public class ProcessEngine implements ProcessApi, ProcessPrivateApi, ManageProcessApi {

    @Autowired
    private LifecycleEngineState state;

    public GovernanceProcess getProcess(Long processId) {
        return state.processes.get(processId);
    }

    public GovernanceProcess getProcessInfo(Long processId) {
        return state.processes.get(processId);
    }

    public GovernanceProcess getProcessInfo(Uuid baseUuid) {
        for (GovernanceProcess process : state.processes.values()) {
            if (process.getBaseUuid().equals(baseUuid)) {
                return process;
            }
        }
        return null;
    }

    public PaginatedResult<Map<String, Object>> findGovernanceProcesses(Pagination pagination, Order order, HibernateQueryFilter filter) {
        PaginatedResult<GovernanceProcess> processes = LifecycleEngineState.query(
                new ArrayList<GovernanceProcess>(state.processes.values()), order, pagination, filter);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (GovernanceProcess process : processes.getRecords()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("processId", process.getId());
            row.put("processName", process.getName());
            row.put("processUuid", process.getBaseUuid());
            rows.add(row);
        }
        return new PaginatedResultImpl<Map<String, Object>>(rows, processes.getTotalCount(), pagination);
    }

    public Collection<GovernanceProcess> findGovernanceProcessForPrimaryArtifactType(ArtifactType artifactType) {
        List<GovernanceProcess> result = new ArrayList<GovernanceProcess>();
        for (GovernanceProcess process : state.processes.values()) {
            if (artifactType.getSdmName().equals(process.getPrimaryArtifactType())) {
                result.add(process);
            }
        }
        return result;
    }

    public PaginatedResult<GovernanceProcess> findGovernanceProcessForPrimaryArtifactType(ArtifactType artifactType,
            StringPropertyFilter nameFilter, Order order, Pagination pagination) {
        List<GovernanceProcess> matching = new ArrayList<GovernanceProcess>();
        for (GovernanceProcess process : findGovernanceProcessForPrimaryArtifactType(artifactType)) {
            if (nameFilter == null || nameFilter.getValue() == null || matches(process.getName(), nameFilter.getValue())) {
                matching.add(process);
            }
        }
        return LifecycleEngineState.query(matching, order, pagination, null);
    }

    private static boolean matches(String name, String pattern) {
        StringBuilder regex = new StringBuilder(".*");
        for (String part : pattern.toLowerCase().split("\\*", -1)) {
            regex.append(Pattern.quote(part)).append(".*");
        }
        return name != null && name.toLowerCase().matches(regex.toString());
    }

    public GovernanceProcess findDefaultGovernanceProcessForArtifact(ArtifactBase artifact) {
        for (GovernanceProcess process : state.processes.values()) {
            if (process.isDefaultProcess() && LifecycleEngineState.isApplicable(process, artifact)) {
                return process;
            }
        }
        return null;
    }

    public void setDefaultProcessForArtifact(ArtifactBase artifact, Long processId) {
        GovernanceProcess process = state.processes.get(processId);
        if (!LifecycleEngineState.isApplicable(process, artifact)) {
            throw new LifecycleException("Process " + processId + " does not govern artifacts of type " + artifact.get_artifactSdmName());
        }
        for (GovernanceProcess other : findGovernanceProcessForPrimaryArtifactType(new ArtifactType(process.getPrimaryArtifactType()))) {
            if (other.isDefaultProcess() != (other == process)) {
                other.setDefaultProcess(other == process);
                state.writeProcess(other);
            }
        }
    }

    public GovernanceProcess getAssociatedProcess(ApprovalHistoryRecord historyRecord) {
        return state.processes.get(historyRecord.getProcessId());
    }

    public boolean isProcessApplicableTo(GovernanceProcess process, ArtifactBase artifact) {
        return LifecycleEngineState.isApplicable(process, artifact);
    }

    public void saveOrUpdateProcess(GovernanceProcess process) {
        if (process.getId() == null) {
            process.setId(state.nextId());
        }
        if (process.getBaseUuid() == null) {
            process.setBaseUuid(Uuid.generate());
        }
        for (GovernanceState stage : process.getStates()) {
            if (stage.getId() == null) {
                stage.setId(state.nextId());
            }
        }
        state.processes.put(process.getId(), process);
        state.writeProcess(process);
    }

    public Boolean deleteProcess(Long processId) {
        if (!state.processes.containsKey(processId)) {
            return Boolean.FALSE;
        }
        for (GovernanceRecord record : state.records.values()) {
            if (processId.equals(record.getProcessId())) {
                throw new LifecycleException("Process " + processId + " governs artifacts");
            }
        }
        state.processes.remove(processId);
        state.deleteProcessRow(processId);
        return Boolean.TRUE;
    }

    /**
     * The copy is a draft that is no type's default; its stages carry copies of the
     * responsibilities.
     */
    public Long cloneProcess(Long processId) {
        GovernanceProcess original = state.processes.get(processId);
        if (original == null) {
            throw new LifecycleException("No process " + processId);
        }
        GovernanceProcess copy = new GovernanceProcess();
        copy.setName(original.getName() + " (copy)");
        copy.setDescription(original.getDescription());
        copy.setPrimaryArtifactType(original.getPrimaryArtifactType());
        for (GovernanceState stage : original.getStates()) {
            GovernanceState stageCopy = new GovernanceState(stage.getState());
            for (ApprovalStateDataRecord voter : stage.getVoters()) {
                ApprovalStateDataRecord voterCopy;
                try {
                    voterCopy = voter.getClass().newInstance();
                } catch (Exception e) {
                    throw new LifecycleException("Cannot copy approver " + voter.getName());
                }
                voterCopy.setName(voter.getName());
                voterCopy.setRequiredVotes(voter.getRequiredVotes());
                voterCopy.setPassiveTimeout(voter.getPassiveTimeout());
                stageCopy.getVoters().add(voterCopy);
            }
            stageCopy.getPrincipalsWithReadOnlyAccess().addAll(stage.getPrincipalsWithReadOnlyAccess());
            stageCopy.getPrincipalsWithReadWriteAccess().addAll(stage.getPrincipalsWithReadWriteAccess());
            stageCopy.setPrincipalOwner(stage.getPrincipalOwner());
            stageCopy.setShare(stage.getShare());
            copy.getStates().add(stageCopy);
        }
        saveOrUpdateProcess(copy);
        return copy.getId();
    }

    public boolean changeGovernanceProcess(Uuid artifactUuid, GovernanceProcess process) {
        GovernanceRecord record = movableRoot(artifactUuid);
        if (record == null || !LifecycleEngineState.isApplicable(process, state.repository().getArtifact(artifactUuid))) {
            return false;
        }
        state.changeProcess(record, process, null, false);
        return true;
    }

    public boolean changeStageOrProcess(Uuid artifactUuid, GovernanceProcess process, Category stage, boolean approved) {
        GovernanceRecord record = movableRoot(artifactUuid);
        if (record == null) {
            return false;
        }
        if (process != null && !process.getId().equals(record.getProcessId())) {
            state.changeProcess(record, process, stage, approved);
        } else {
            state.moveToStage(record, stage, approved);
        }
        return true;
    }

    /**
     * The artifact's record when it is the root of its tree and not in a promotion, else null.
     */
    private GovernanceRecord movableRoot(Uuid artifactUuid) {
        GovernanceRecord record = state.records.get(artifactUuid);
        return record != null && record.isRoot() && !record.getInTransition() ? record : null;
    }

    public List<GovernanceResult> setGovernanceProcessWithResult(List<Uuid> artifactUuids, GovernanceProcess process, boolean ignoreGoverned) {
        return setProcess(artifactUuids, process, null, false, ignoreGoverned, false);
    }

    public List<GovernanceResult> setGovernanceProcessAndStageWithResult(List<Uuid> artifactUuids, GovernanceProcess process,
            Category stage, boolean approved, boolean ignoreGoverned) {
        LifecycleEngineState.checkStage(process, stage);
        return setProcess(artifactUuids, process, stage, approved, ignoreGoverned, true);
    }

    private List<GovernanceResult> setProcess(List<Uuid> artifactUuids, GovernanceProcess process, Category stage,
            boolean approved, boolean ignoreGoverned, boolean adminOnly) {
        List<GovernanceResult> results = new ArrayList<GovernanceResult>();
        for (Uuid uuid : artifactUuids) {
            ArtifactBase artifact = state.repository().getArtifact(uuid);
            GovernanceRecord record = state.records.get(uuid);
            ResultCode code = ResultCode.SUCCESS;
            if (artifact == null) {
                code = ResultCode.ARTIFACT_DELETED;
            } else if (adminOnly && !state.security().isAdmin()) {
                code = ResultCode.NOT_ADMIN;
            } else if (!state.canWrite(uuid)) {
                code = ResultCode.NO_WRITE_PERMISSION;
            } else if (!LifecycleEngineState.isApplicable(process, artifact)) {
                code = ResultCode.NOT_COMPATIBLE;
            } else if (record == null) {
                record = state.govern(artifact, process);
                if (stage != null) {
                    state.moveToStage(record, stage, approved);
                }
            } else if (!record.isRoot()) {
                code = ResultCode.SECONDARY_ARTIFACT;
            } else if (record.getInTransition()) {
                code = ResultCode.IN_TRANSITION;
            } else if (ignoreGoverned) {
                code = ResultCode.GOVERNED;
            } else {
                state.changeProcess(record, process, stage, approved);
            }
            results.add(new GovernanceResult(uuid, code));
        }
        return results;
    }
}
