/*
 * Stand-in for the host platform's row of the all-tasks listing.
 */
package com.hp.systinet.usertask.datasource;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.Date;

public class AllTasksResultBean {
    private String name;
    private String description;
    private Date creationDate;
    private Boolean complete;
    private Uuid taskManagementUuid;
    private String sourceTypeLabel;
    private Uuid artifactUuid;
    private String artifactName;
    private String artifactTypeId;
    private String artifactTypeLabel;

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

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Boolean getComplete() {
        return complete;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public Uuid getTaskManagementUuid() {
        return taskManagementUuid;
    }

    public void setTaskManagementUuid(Uuid taskManagementUuid) {
        this.taskManagementUuid = taskManagementUuid;
    }

    public String getSourceTypeLabel() {
        return sourceTypeLabel;
    }

    public void setSourceTypeLabel(String sourceTypeLabel) {
        this.sourceTypeLabel = sourceTypeLabel;
    }

    public Uuid getArtifactUuid() {
        return artifactUuid;
    }

    public void setArtifactUuid(Uuid artifactUuid) {
        this.artifactUuid = artifactUuid;
    }

    public String getArtifactName() {
        return artifactName;
    }

    public void setArtifactName(String artifactName) {
        this.artifactName = artifactName;
    }

    public String getArtifactTypeId() {
        return artifactTypeId;
    }

    public void setArtifactTypeId(String artifactTypeId) {
        this.artifactTypeId = artifactTypeId;
    }

    public String getArtifactTypeLabel() {
        return artifactTypeLabel;
    }

    public void setArtifactTypeLabel(String artifactTypeLabel) {
        this.artifactTypeLabel = artifactTypeLabel;
    }
}
