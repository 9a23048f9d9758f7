/*
 * Stand-in for the host platform's lifecycle engine: the one in-memory state behind every
 * lifecycle service stand-in of this package (processes, governance records and trees,
 * promotions, approval requests, history, manual tasks). It writes through to what the module's
 * own queries read: rows of rylf_process and rylf_record (parameterised SQL) and the approval
 * requests (Hibernate).
 */
package com.hp.systinet.platform.lifecycle.engine;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.dao.selection.impl.PaginatedResultImpl;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.RuntimeData;
import com.hp.systinet.platform.lifecycle.approval.ApprovalData;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.history.ApprovalHistoryRecord;
import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskData;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.repository.RepositoryAcl;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.security.SecurityContextStandIn;
import com.hp.systinet.security.acl.Action;
import com.hp.systinet.security.role.Principal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ObjectUtils;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class LifecycleEngineState {
    @Autowired
    private RepositoryService repositoryService;
    @Autowired
    private RepositoryAcl repositoryAcl;
    @Autowired
    private SecurityContextStandIn securityContext;

    private JdbcTemplate jdbc;
    private HibernateTemplate hibernate;
    private final AtomicLong sequence = new AtomicLong();

    final Map<Long, GovernanceProcess> processes = new LinkedHashMap<Long, GovernanceProcess>();
    final Map<Uuid, GovernanceRecord> records = new LinkedHashMap<Uuid, GovernanceRecord>();
    final Map<Uuid, Uuid> parents = new HashMap<Uuid, Uuid>();
    final Map<Uuid, List<Uuid>> children = new HashMap<Uuid, List<Uuid>>();
    /** Roots of trees whose members changed since their last approved promotion. */
    final Set<Uuid> changedTrees = new HashSet<Uuid>();
    final List<RuntimeData> runtimeData = new ArrayList<RuntimeData>();
    final List<ApprovalHistoryRecord> history = new ArrayList<ApprovalHistoryRecord>();
    final List<ManualTaskData> manualTasks = new ArrayList<ManualTaskData>();
    /** Per artifact, the periods [from, to) it was governed; an open period has no end. */
    final Map<Uuid, List<Date[]>> governedPeriods = new HashMap<Uuid, List<Date[]>>();
    /** Per artifact and revision, the stages it went through under its current process. */
    final Map<Uuid, Map<Integer, List<Category>>> revisionStages = new HashMap<Uuid, Map<Integer, List<Category>>>();

    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.hibernate = new HibernateTemplate(sessionFactory);
    }

    long nextId() {
        return sequence.incrementAndGet();
    }

    RepositoryService repository() {
        return repositoryService;
    }

    SecurityContextStandIn security() {
        return securityContext;
    }

    boolean canWrite(Uuid uuid) {
        return repositoryAcl.testAccess(uuid, new Action[] {Action.WRITE});
    }

    // processes

    void writeProcess(GovernanceProcess process) {
        jdbc.update("MERGE INTO rylf_process (id, baseUuid, name, primaryArtifactType, defaultProcess, deprecated, available, description)"
                + " KEY (id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                process.getId(), String.valueOf(process.getBaseUuid()), process.getName(), process.getPrimaryArtifactType(),
                flag(process.isDefaultProcess()), flag(process.isDeprecated()), flag(process.isAvailable()), process.getDescription());
    }

    void deleteProcessRow(Long processId) {
        jdbc.update("DELETE FROM rylf_process WHERE id = ?", processId);
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    static boolean isApplicable(GovernanceProcess process, ArtifactBase artifact) {
        return process != null && artifact != null && ObjectUtils.equals(process.getPrimaryArtifactType(), artifact.get_artifactSdmName());
    }

    /**
     * The stage of the process offset places from the given one (0 is the stage itself), or null
     * when there is none there.
     */
    static Category stage(GovernanceProcess process, Category from, int offset) {
        List<GovernanceState> states = process.getStates();
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).getState().equals(from)) {
                int index = i + offset;
                return index >= 0 && index < states.size() ? states.get(index).getState() : null;
            }
        }
        return null;
    }

    /**
     * Only a published, not deprecated process governs artifacts.
     */
    static boolean isPublished(GovernanceProcess process) {
        return process.isAvailable() && !process.isDeprecated();
    }

    static void checkPublished(GovernanceProcess process) {
        if (!isPublished(process)) {
            throw new LifecycleException("Process " + process.getName() + " is not published");
        }
    }

    static void checkStage(GovernanceProcess process, Category stage) {
        if (stage(process, stage, 0) == null) {
            throw new LifecycleException("Process " + process.getName() + " has no stage " + stage);
        }
    }

    static Category firstStage(GovernanceProcess process) {
        if (process.getStates().isEmpty()) {
            throw new LifecycleException("Process " + process.getName() + " has no stages");
        }
        return process.getStates().get(0).getState();
    }

    GovernanceProcess processOf(GovernanceRecord record) {
        return processes.get(record.getProcessId());
    }

    // trees

    Uuid rootOf(Uuid uuid) {
        Uuid current = uuid;
        while (parents.containsKey(current)) {
            current = parents.get(current);
        }
        return current;
    }

    GovernanceRecord rootRecord(GovernanceRecord record) {
        return records.get(rootOf(record.getArtifactUuid()));
    }

    List<Uuid> children(Uuid uuid) {
        List<Uuid> list = children.get(uuid);
        if (list == null) {
            list = new ArrayList<Uuid>();
            children.put(uuid, list);
        }
        return list;
    }

    /**
     * The artifact and every artifact below it, depth first.
     */
    List<Uuid> subtree(Uuid uuid) {
        List<Uuid> result = new ArrayList<Uuid>();
        result.add(uuid);
        for (Uuid child : children(uuid)) {
            result.addAll(subtree(child));
        }
        return result;
    }

    List<GovernanceRecord> subtreeRecords(Uuid uuid) {
        List<GovernanceRecord> result = new ArrayList<GovernanceRecord>();
        for (Uuid member : subtree(uuid)) {
            result.add(records.get(member));
        }
        return result;
    }

    /**
     * The tree below the artifact, which is at level 1 when it has no parent node.
     */
    GovernanceTreeRecord buildTree(Uuid uuid, GovernanceTreeRecord parent) {
        int level = parent == null ? 1 : parent.getTreeLevelNumber() + 1;
        GovernanceTreeRecord node = new GovernanceTreeRecord(records.get(uuid), parent, level);
        for (Uuid child : children(uuid)) {
            node.getSubRecords().add(buildTree(child, node));
        }
        return node;
    }

    /**
     * A copy of the node detached from the live records, which later moves keep changing: its
     * governance record as it is now and, with subRecords, its sub-records copied the same way.
     */
    static GovernanceTreeRecord copyTree(GovernanceTreeRecord node, GovernanceTreeRecord parent, boolean subRecords) {
        GovernanceRecord record = new GovernanceRecord();
        try {
            PropertyUtils.copyProperties(record, node.getGovernanceRecord());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot copy the governance record of " + node.getArtifactUuid(), e);
        }
        GovernanceTreeRecord copy = new GovernanceTreeRecord(record, parent, node.getTreeLevelNumber());
        if (subRecords) {
            for (GovernanceTreeRecord child : node.getSubRecords()) {
                copy.getSubRecords().add(copyTree(child, copy, true));
            }
        }
        return copy;
    }

    /**
     * Copies the tree-wide fields of the root record to every other record of its tree.
     */
    void syncTree(Uuid rootUuid) {
        GovernanceRecord root = records.get(rootUuid);
        root.setRoot(true);
        root.setRootArtifactUuid(rootUuid);
        for (GovernanceRecord member : subtreeRecords(rootUuid)) {
            if (member == root) {
                continue;
            }
            member.setRoot(false);
            member.setRootArtifactUuid(rootUuid);
            member.setProcessId(root.getProcessId());
            member.setState(root.getState());
            member.setTargetState(root.getTargetState());
            member.setLastApprovedState(root.getLastApprovedState());
            member.setInTransition(root.getInTransition());
            member.setStartRollback(root.isStartRollback());
            member.setStateApproved(root.isStateApproved());
            member.setPromotionUuid(root.getPromotionUuid());
            member.setPromotionStarted(root.getPromotionStarted());
            member.setNextStateStarted(root.getNextStateStarted());
            member.setApprovalDescription(root.getApprovalDescription());
            member.setRequestedBy(root.getRequestedBy());
        }
    }

    // governance

    /**
     * Governs the artifact as the root of a new tree, at the first stage of the process. Only a
     * published, not deprecated process of the artifact's type governs.
     */
    GovernanceRecord govern(ArtifactBase artifact, GovernanceProcess process) {
        if (artifact == null) {
            throw new LifecycleException("No such artifact");
        }
        if (records.containsKey(artifact.get_uuid())) {
            throw new LifecycleException("Artifact " + artifact.get_uuid() + " is already governed");
        }
        if (process == null || !isApplicable(process, artifact)) {
            throw new LifecycleException("The process does not govern artifacts of type " + artifact.get_artifactSdmName());
        }
        checkPublished(process);
        Category first = firstStage(process);
        GovernanceRecord record = addRecord(artifact.get_uuid(), process.getId());
        record.setRoot(true);
        record.setRootArtifactUuid(artifact.get_uuid());
        moveToStage(record, first, false);
        return record;
    }

    /**
     * A new governed record with its rylf_record row; tree fields are set by the caller.
     */
    GovernanceRecord addRecord(Uuid uuid, Long processId) {
        GovernanceRecord record = new GovernanceRecord();
        record.setId(nextId());
        record.setArtifactUuid(uuid);
        record.setGoverned(true);
        record.setProcessId(processId);
        records.put(uuid, record);
        jdbc.update("INSERT INTO rylf_record (id, process) VALUES (?, ?)", record.getId(), processId);
        List<Date[]> periods = governedPeriods.get(uuid);
        if (periods == null) {
            periods = new ArrayList<Date[]>();
            governedPeriods.put(uuid, periods);
        }
        periods.add(new Date[] {new Date(), null});
        revisionStages.remove(uuid);
        return record;
    }

    /**
     * Ends governance of the artifact and everything below it, and cuts it from its parent.
     */
    void ungovern(Uuid uuid) {
        Uuid parent = parents.remove(uuid);
        if (parent != null) {
            children(parent).remove(uuid);
            changedTrees.add(rootOf(parent));
        }
        for (Uuid member : subtree(uuid)) {
            GovernanceRecord record = records.remove(member);
            record.setGoverned(false);
            jdbc.update("DELETE FROM rylf_record WHERE id = ?", record.getId());
            List<Date[]> periods = governedPeriods.get(member);
            periods.get(periods.size() - 1)[1] = new Date();
            children.remove(member);
            parents.remove(member);
            changedTrees.remove(member);
            revisionStages.remove(member);
        }
    }

    /**
     * Puts the root's tree at the stage, ending any promotion under way.
     */
    void moveToStage(GovernanceRecord root, Category stage, boolean approved) {
        checkStage(processOf(root), stage);
        root.setState(stage);
        root.setStateApproved(approved);
        root.setInTransition(Boolean.FALSE);
        root.setStartRollback(false);
        root.setTargetState(null);
        root.setNextStateStarted(new Date());
        syncTree(root.getArtifactUuid());
        for (Uuid member : subtree(root.getArtifactUuid())) {
            recordStage(member, stage);
        }
    }

    /**
     * Notes that the artifact's current revision went through the stage.
     */
    void recordStage(Uuid uuid, Category stage) {
        ArtifactBase artifact = repositoryService.getArtifact(uuid);
        if (artifact != null) {
            Map<Integer, List<Category>> stages = revisionStages.get(uuid);
            if (stages == null) {
                stages = new HashMap<Integer, List<Category>>();
                revisionStages.put(uuid, stages);
            }
            if (!stages.containsKey(artifact.get_revision())) {
                stages.put(artifact.get_revision(), new ArrayList<Category>());
            }
            stages.get(artifact.get_revision()).add(stage);
        }
    }

    /**
     * Moves the record to the process, forgetting the stages it went through under the old one.
     */
    void setProcess(GovernanceRecord record, Long processId) {
        record.setProcessId(processId);
        jdbc.update("UPDATE rylf_record SET process = ? WHERE id = ?", processId, record.getId());
        revisionStages.remove(record.getArtifactUuid());
    }

    /**
     * Puts the root's tree under another process, at the given stage or the process's first one.
     */
    void changeProcess(GovernanceRecord root, GovernanceProcess process, Category stage, boolean approved) {
        checkPublished(process);
        Category newStage = stage != null ? stage : firstStage(process);
        checkStage(process, newStage);
        for (GovernanceRecord member : subtreeRecords(root.getArtifactUuid())) {
            setProcess(member, process.getId());
        }
        root.setLastApprovedState(null);
        moveToStage(root, newStage, approved);
    }

    // approval requests

    List<ApprovalData> approvalData() {
        List<ApprovalData> result = new ArrayList<ApprovalData>();
        for (RuntimeData data : runtimeData) {
            if (data instanceof ApprovalData) {
                result.add((ApprovalData) data);
            }
        }
        return result;
    }

    /**
     * Belonging to the promotion under way of its tree.
     */
    boolean isUnderWay(ApprovalData data) {
        GovernanceRecord record = records.get(data.getArtifactUuid());
        return record != null && record.getInTransition() && ObjectUtils.equals(record.getPromotionUuid(), data.getPromotionUuid());
    }

    /**
     * Undecided and belonging to the promotion under way of its tree.
     */
    boolean isPending(ApprovalData data) {
        return data.getApproved() == null && isUnderWay(data);
    }

    /**
     * Whether the promotion under way of the root's tree may be completed: a rollback always may,
     * a promotion once all its requests are approved and no tracked task of the stage in the tree
     * is open.
     */
    boolean canPromotionGoOn(GovernanceRecord root) {
        if (root.isStartRollback()) {
            return true;
        }
        for (RuntimeData data : runtimeData) {
            if (data instanceof ApprovalData && root.getArtifactUuid().equals(data.getArtifactUuid())
                    && root.getPromotionUuid().equals(data.getPromotionUuid()) && !Boolean.TRUE.equals(((ApprovalData) data).getApproved())) {
                return false;
            }
        }
        for (Uuid member : subtree(root.getArtifactUuid())) {
            if (!openTrackedTasks(member, root.getState()).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // manual tasks

    /**
     * The artifact's manual tasks in the stage.
     */
    List<ManualTaskData> tasks(Uuid artifactUuid, Category stage) {
        List<ManualTaskData> result = new ArrayList<ManualTaskData>();
        for (ManualTaskData task : manualTasks) {
            if (task.getArtifactUuid().equals(artifactUuid) && task.getStage().equals(stage)) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * The artifact's tracked tasks in the stage that are not approved yet.
     */
    List<ManualTaskData> openTrackedTasks(Uuid artifactUuid, Category stage) {
        List<ManualTaskData> result = new ArrayList<ManualTaskData>();
        for (ManualTaskData task : tasks(artifactUuid, stage)) {
            if (task.isTracked() && !Boolean.TRUE.equals(task.getCanPromote())) {
                result.add(task);
            }
        }
        return result;
    }

    // trees as built

    /**
     * The node of the artifact in the forest, or null.
     */
    static GovernanceTreeRecord find(List<GovernanceTreeRecord> forest, Uuid artifactUuid) {
        for (GovernanceTreeRecord node : forest) {
            if (node.getArtifactUuid().equals(artifactUuid)) {
                return node;
            }
            GovernanceTreeRecord found = find(node.getSubRecords(), artifactUuid);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The approvers of a pending request the current user stands for and has not yet voted for.
     */
    Set<Principal> votableApprovers(ApprovalData data) {
        Set<Principal> result = new LinkedHashSet<Principal>();
        if (isPending(data)) {
            Set<Principal> userPrincipals = securityContext.getPrincipals();
            for (Map.Entry<Principal, Integer> approver : data.getRequiredVotes().entrySet()) {
                Set<String> voters = data.getVotes().get(approver.getKey());
                if (userPrincipals.contains(approver.getKey()) && voters.size() < approver.getValue()
                        && !voters.contains(securityContext.getUserName())) {
                    result.add(approver.getKey());
                }
            }
        }
        return result;
    }

    List<ApprovalData> pendingForUser() {
        List<ApprovalData> result = new ArrayList<ApprovalData>();
        for (ApprovalData data : approvalData()) {
            if (!votableApprovers(data).isEmpty()) {
                result.add(data);
            }
        }
        return result;
    }

    void saveApprovalData(ApprovalData data) {
        if (data.getId() == null) {
            data.setId(nextId());
            runtimeData.add(data);
            hibernate.save(data);
        } else {
            hibernate.merge(data);
        }
    }

    void deleteApprovalData(ApprovalData data) {
        runtimeData.remove(data);
        hibernate.delete(hibernate.get(ApprovalData.class, data.getId()));
    }

    // queries

    /**
     * The items whose property equals the filter's value (a null filter keeps all), sorted by the
     * order's property, then the requested page.
     */
    static <T> PaginatedResult<T> query(List<T> items, final Order order, Pagination pagination, HibernateQueryFilter filter) {
        List<T> result = new ArrayList<T>();
        for (T item : items) {
            if (filter == null || ObjectUtils.equals(property(item, filter.getPropertyName()), filter.getValue())) {
                result.add(item);
            }
        }
        if (order != null) {
            Collections.sort(result, new Comparator<T>() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(T o1, T o2) {
                    Comparable v1 = (Comparable) property(o1, order.getProperty());
                    Comparable v2 = (Comparable) property(o2, order.getProperty());
                    int comparison = v1 == null ? (v2 == null ? 0 : -1) : v2 == null ? 1 : v1.compareTo(v2);
                    return order.isDesc() ? -comparison : comparison;
                }
            });
        }
        int total = result.size();
        if (pagination != null) {
            int from = Math.min(pagination.getFirst(), total);
            int to = (int) Math.min((long) from + pagination.getCount(), total);
            result = new ArrayList<T>(result.subList(from, to));
        }
        return new PaginatedResultImpl<T>(result, total, pagination);
    }

    static Object property(Object bean, String name) {
        try {
            return bean instanceof Map ? ((Map<?, ?>) bean).get(name) : PropertyUtils.getProperty(bean, name);
        } catch (Exception e) {
            throw new IllegalArgumentException("No property " + name + " on " + bean.getClass().getSimpleName(), e);
        }
    }
}
