package com.hp.systinet.lifecycle.ui.admin.processlist.dao;

import com.hp.systinet.lifecycle.ui.common.ProcessStatus;

import java.util.List;

/**
 * Conditions of the process list query; a null property adds no condition.
 */
public class ProcessListFilter {

    private String name;

    private List<String> artifactTypes;

    private Boolean automatic;

    private List<ProcessStatus> processStati;

    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getArtifactTypes() {
        return artifactTypes;
    }

    /**
     * The list is kept, not copied, so types added to it later still count.
     */
    public void setArtifactTypes(List<String> artifactTypes) {
        this.artifactTypes = artifactTypes;
    }

    public Boolean getAutomatic() {
        return automatic;
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

    public List<ProcessStatus> getProcessStati() {
        return processStati;
    }

    public void setProcessStati(List<ProcessStatus> processStati) {
        this.processStati = processStati;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
