package com.hp.systinet.lifecycle.usertask;

import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.usertask.TaskInfo;

import java.util.Date;

import org.apache.commons.lang.ObjectUtils;

/**
 * Properties common to the lifecycle user tasks: what the task is, when it was created, whether it
 * is complete, and the artifact, stage and governance process it belongs to.
 */
public abstract class AbstractLifecycleTask implements TaskInfo {
    private String name;
    private String description;
    private Boolean complete;
    private Date creationDate;
    private Uuid artifactUuid;
    private Category lifecycleStage;
    private Long governanceProcessId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getComplete() {
        return complete;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Uuid getArtifactUuid() {
        return artifactUuid;
    }

    public void setArtifactUuid(Uuid artifactUuid) {
        this.artifactUuid = artifactUuid;
    }

    public Category getLifecycleStage() {
        return lifecycleStage;
    }

    public void setLifecycleStage(Category lifecycleStage) {
        this.lifecycleStage = lifecycleStage;
    }

    public Long getGovernanceProcessId() {
        return governanceProcessId;
    }

    public void setGovernanceProcessId(Long governanceProcessId) {
        this.governanceProcessId = governanceProcessId;
    }

    /**
     * Older tasks first, then by name; a task without a date or name comes after those with one.
     */
    public int compareTo(TaskInfo o) {
        int result = ObjectUtils.compare(getCreationDate(), o.getCreationDate(), true);
        return result != 0 ? result : ObjectUtils.compare(getName(), o.getName(), true);
    }
}
