/*
 * Stand-in for the host platform's manual task of a governed artifact in a stage. A tracked task
 * must be approved by one of its assignees before the stage can be left; a task is completed
 * (canPromote) once done or approved.
 */
package com.hp.systinet.platform.lifecycle.manualtask;

import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.security.role.Principal;

import java.util.HashSet;
import java.util.Set;

public class ManualTaskData {
    private Long id;
    private Uuid baseUuid;
    private Uuid artifactUuid;
    private Category stage;
    private GovernanceRecord governanceRecord;
    private String name;
    private String description;
    private Boolean canPromote = Boolean.FALSE;
    private boolean tracked;
    private boolean validationRunning;
    private boolean validationFailed;
    private Uuid validationExecutionUuid;
    private Integer order;
    private Set<Principal> securityAssignees = new HashSet<Principal>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Uuid getBaseUuid() {
        return baseUuid;
    }

    public void setBaseUuid(Uuid baseUuid) {
        this.baseUuid = baseUuid;
    }

    public Uuid getArtifactUuid() {
        return artifactUuid;
    }

    public void setArtifactUuid(Uuid artifactUuid) {
        this.artifactUuid = artifactUuid;
    }

    public Category getStage() {
        return stage;
    }

    public void setStage(Category stage) {
        this.stage = stage;
    }

    public GovernanceRecord getGovernanceRecord() {
        return governanceRecord;
    }

    public void setGovernanceRecord(GovernanceRecord governanceRecord) {
        this.governanceRecord = governanceRecord;
    }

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

    public Boolean getCanPromote() {
        return canPromote;
    }

    public void setCanPromote(Boolean canPromote) {
        this.canPromote = canPromote;
    }

    public boolean isTracked() {
        return tracked;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    public boolean isValidationRunning() {
        return validationRunning;
    }

    public void setValidationRunning(boolean validationRunning) {
        this.validationRunning = validationRunning;
    }

    public boolean validationFailed() {
        return validationFailed;
    }

    public void setValidationFailed(boolean validationFailed) {
        this.validationFailed = validationFailed;
    }

    public Uuid getValidationExecutionUuid() {
        return validationExecutionUuid;
    }

    public void setValidationExecutionUuid(Uuid validationExecutionUuid) {
        this.validationExecutionUuid = validationExecutionUuid;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Set<Principal> getSecurityAssignees() {
        return securityAssignees;
    }

    public void setSecurityAssignees(Set<Principal> securityAssignees) {
        this.securityAssignees = securityAssignees;
    }
}
