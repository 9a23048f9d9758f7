/*
 * Exposes pending lifecycle approval requests through the generic user-task interface. Task lists
 * come from the voting API's pending-request queries and are turned into task entries by
 * ApprovalDataConverter, while counts come from the manual-task API's pending-request counts.
 * Every query here serves only the PENDING selector and throws UnsupportedOperationException for
 * any other. Both collaborators are injected through setters marked @Required, so they must be set
 * before any query runs.
 */
package com.hp.systinet.lifecycle.usertask;

import com.hp.systinet.lang.CollectionUtil;
import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.platform.lifecycle.approval.ApprovalData;
import com.hp.systinet.platform.lifecycle.approval.VotingApi;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskApi;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.usertask.TaskInfo;
import com.hp.systinet.usertask.TaskSelector;
import com.hp.systinet.usertask.UserTasksApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hp.systinet.localization.L10n;
import org.springframework.beans.factory.annotation.Required;

public class ApprovalRequestUserTasksApiImpl implements UserTasksApi {
    /**
     * Holds the one task type this service reports, added once by the static block and handed out
     * only through an unmodifiable view.
     */
    private static final List<Class<? extends TaskInfo>> supportedTaskTypes = new ArrayList<Class<? extends TaskInfo>>();

    /**
     * Property name used to restrict pending requests to a single artifact.
     */
    private static final String ARTIFACT_UUID_COLUMN = "artifactUuid";

    private VotingApi votingApi;
    private ManualTaskApi manualTaskApi;

    static {
        supportedTaskTypes.add(LifecycleApprovalRequestInfo.class);
    }

    @Required
    public void setVotingApi(VotingApi votingApi) {
        this.votingApi = votingApi;
    }

    @Required
    public void setManualTaskApi(ManualTaskApi manualTaskApi) {
        this.manualTaskApi = manualTaskApi;
    }

    public List<LifecycleApprovalRequestInfo> getArtifactTasks(Uuid artifactUuid, TaskSelector taskSelector) {
        if (taskSelector == TaskSelector.PENDING) {
            // The page starts at zero with Integer.MAX_VALUE as its size, so this caller puts no
            // limit on the count; the filter keeps only requests whose artifact UUID equals the
            // given one.
            PaginatedResult<ApprovalData> paginatedTasks = votingApi.findPendingRequestsForUser(getPagination(Integer.MAX_VALUE), null, new HibernateQueryFilter(ARTIFACT_UUID_COLUMN, artifactUuid, HibernateQueryFilter.FilterType.EQUALS));
            return ApprovalDataConverter.convertApprovalDataResult(paginatedTasks);
        } else {
            throw new UnsupportedOperationException();
        }
    }


    public List<LifecycleApprovalRequestInfo> getAllTasks(TaskSelector taskSelector, int max) {
        if (taskSelector == TaskSelector.PENDING) {
            // No filter is applied here, and max sets the page size: for example, max 10 reads at
            // most the first 10 pending requests.
            PaginatedResult<ApprovalData> paginatedTasks = votingApi.findPendingRequestsForUser(getPagination(max), null, null);
            return ApprovalDataConverter.convertApprovalDataResult(paginatedTasks);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public long getTasksCount(TaskSelector taskSelector, Uuid artifactUuid) {
        if (taskSelector == TaskSelector.PENDING) {
            // The single UUID is wrapped in a set so that the batch count query can be reused, and
            // then that UUID's entry is read back from the map.
            Map<Uuid, Long> taskCounts = manualTaskApi.getPendingRequestsCount(CollectionUtil.<Uuid>asSet(artifactUuid));
            return taskCounts.get(artifactUuid);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public Map<Uuid, Long> getTasksCounts(TaskSelector taskSelector, Set<Uuid> artifactUuids) {
        if (taskSelector == TaskSelector.PENDING) {
            return manualTaskApi.getPendingRequestsCount(artifactUuids);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public List<Class<? extends TaskInfo>> getSupportedTaskTypes() {
        return Collections.unmodifiableList(supportedTaskTypes);
    }

    public L10n getTaskTypeLabel(Class<? extends TaskInfo> taskType) {
        // Only an exact class match is accepted, so subclasses and null also end in
        // IllegalArgumentException.
        if (LifecycleApprovalRequestInfo.class.equals(taskType)) {
            return ScLifecycleL10n.newL10n("userTask.lifecyclePromotionRequest.type.name");
        }
        throw new IllegalArgumentException();
    }

    /**
     * Builds a pagination that starts at 0 and is sized by maxCount, so every query here reads
     * from the beginning of the result.
     */
    private static Pagination getPagination(int maxCount) {
        return new Pagination(0, maxCount);
    }
}
