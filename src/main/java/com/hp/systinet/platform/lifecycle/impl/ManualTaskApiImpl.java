/*
 * Implements the lifecycle ManualTaskApi by forwarding to the manualtask package's ManualTaskApi.
 * That delegate is written with its full name because both interfaces share a simple name. The two
 * artifact lookups first read the artifact's governance record and build their query from its
 * promotion UUID and state. Both return an immutable empty list when the artifact has no record.
 */
package com.hp.systinet.platform.lifecycle.impl;

import com.hp.systinet.persistence.spring.dao.hibernate.BasicHibernateDao;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.ManualTaskApi;
import com.hp.systinet.platform.lifecycle.exceptions.CannotApproveTrackedManualTaskException;
import com.hp.systinet.platform.lifecycle.exceptions.TaskIsNotTrackedException;
import com.hp.systinet.platform.lifecycle.governance.GovernanceApi;
import com.hp.systinet.platform.lifecycle.manualtask.ManualTaskData;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ManualTaskApiImpl extends BasicHibernateDao implements ManualTaskApi {
    @Autowired
    private com.hp.systinet.platform.lifecycle.manualtask.ManualTaskApi manualTaskApi;

    @Autowired
    private GovernanceApi governanceApi;

    /**
     * Narrows the task search to the record's current promotion and state. An ungoverned artifact
     * yields Collections.emptyList(), which callers must not modify.
     */
    public List<ManualTaskData> findManualTaskForArtifact(Uuid artifactUuid) {
        GovernanceRecord record = governanceApi.getGovernanceRecord(artifactUuid);
        if (record == null) return Collections.emptyList();
        return manualTaskApi.findManualTaskForArtifact(
                artifactUuid, record.getPromotionUuid(),
                record.getState());
    }

    /**
     * Both checked exceptions come from the delegate and pass through unchanged.
     */
    public Boolean canUserApproveTrackedManualTask(ManualTaskData manualTask) throws TaskIsNotTrackedException,
            CannotApproveTrackedManualTaskException {
        return manualTaskApi.canUserApproveTrackedManualTask(manualTask);
    }

    /**
     * The approve flag and the result are passed through unchanged, and the delegate's
     * CannotApproveTrackedManualTaskException reaches the caller as is.
     */
    public Boolean approveTrackedManualTask(ManualTaskData manualTask, Boolean approve) throws CannotApproveTrackedManualTaskException {
        return manualTaskApi.approveTrackedManualTask(manualTask, approve);
    }

    public List<ManualTaskData> findManualTasksForTree(Uuid rootArtifactUuid) {
        return manualTaskApi.findManualTasksForTree(rootArtifactUuid);
    }

    public ManualTaskData getManualTask(Uuid baseUuid) {
        return manualTaskApi.getManualTask(baseUuid);
    }

    /**
     * Uses only the record's state, not its promotion UUID. It returns an immutable empty list
     * when the artifact has no governance record.
     */
    public List<ManualTaskData> findNonApprovedTrackedManualTasks(Uuid artifactUuid) {
        GovernanceRecord record = governanceApi.getGovernanceRecord(artifactUuid);
        if (record != null) {
            return manualTaskApi.findNonApprovedTrackedManualTasks(artifactUuid, record.getState());
        }
        return Collections.emptyList();
    }

}
