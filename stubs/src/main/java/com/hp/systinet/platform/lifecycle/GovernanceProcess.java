/*
 * Stand-in for the host platform's governance process: its stages in order, the artifact type it
 * governs and its flags (default for the type, published, deprecated).
 */
package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.ArrayList;
import java.util.List;

public class GovernanceProcess {
    private Long id;
    private Uuid baseUuid;
    private String name;
    private String description;
    private String primaryArtifactType;
    private boolean defaultProcess;
    private boolean available;
    private boolean deprecated;
    private List<GovernanceState> states = new ArrayList<GovernanceState>();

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

    /**
     * The SDM name of the artifact type the process governs.
     */
    public String getPrimaryArtifactType() {
        return primaryArtifactType;
    }

    public void setPrimaryArtifactType(String primaryArtifactType) {
        this.primaryArtifactType = primaryArtifactType;
    }

    public boolean isDefaultProcess() {
        return defaultProcess;
    }

    public void setDefaultProcess(boolean defaultProcess) {
        this.defaultProcess = defaultProcess;
    }

    /**
     * A process that is not available is a draft; only published processes govern artifacts.
     */
    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public List<GovernanceState> getStates() {
        return states;
    }

    public void setStates(List<GovernanceState> states) {
        this.states = states;
    }
}
