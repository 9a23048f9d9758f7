/*
 * Holds the user's choices for a bulk set-process run: the governance process and its id, a stage
 * name and category, the approved flag and whether already governed artifacts are ignored, plus
 * the SDM names of the selected artifacts and a list of stage names. SetProcessOperation reads the
 * process, stage name, approved flag and ignore flag from it through SetProcessSettings. reset
 * restores exactly the values the field initializers give a new bean, so one instance can be
 * reused between runs.
 */
package com.hp.systinet.lifecycle.ui.bulk;

import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.repository.sdm.propertytypes.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProcessSelectorBean {

    private Set<String> artifactsSdmNames;
    private Long selectedProcessId;
    private GovernanceProcess process;
    /**
     * Starts as an empty list rather than null, so callers of getStages can iterate without a null
     * check.
     */
    private List<String> stages = new ArrayList<String>();
    private String stageName = "";
    private Category stageCategory;
    private boolean approved;
    /**
     * Defaults to true, so unless the user changes it, already governed artifacts are passed over
     * by the set-process call.
     */
    private boolean ignoreGovernedArtifacts = true;

    public void reset() {
        artifactsSdmNames = null;
        selectedProcessId = null;
        process = null;
        // A fresh list replaces the old one instead of clearing it, so a list handed out earlier
        // by getStages keeps its contents after reset.
        stages = new ArrayList<String>();
        stageName = "";
        stageCategory = null;
        approved = false;
        ignoreGovernedArtifacts = true;
    }

    public GovernanceProcess getProcess() {
        return process;
    }

    public void setProcess(GovernanceProcess process) {
        this.process = process;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public Long getSelectedProcessId() {
        return selectedProcessId;
    }

    public void setSelectedProcessId(Long selectedProcessId) {
        this.selectedProcessId = selectedProcessId;
    }

    public Set<String> getArtifactsSdmNames() {
        return artifactsSdmNames;
    }

    public void setArtifactsSdmNames(Set<String> artifactsSdmNames) {
        this.artifactsSdmNames = artifactsSdmNames;
    }

    public boolean isIgnoreGovernedArtifacts() {
        return ignoreGovernedArtifacts;
    }

    public void setIgnoreGovernedArtifacts(boolean ignoreGovernedArtifacts) {
        this.ignoreGovernedArtifacts = ignoreGovernedArtifacts;
    }

    public Category getStageCategory() {
        return stageCategory;
    }

    public void setStageCategory(Category stageCategory) {
        this.stageCategory = stageCategory;
    }

    public List<String> getStages() {
        return stages;
    }

    /**
     * The given list is stored as is, and getStages returns that same reference, so later changes
     * by the caller show up in the bean.
     */
    public void setStages(List<String> stages) {
        this.stages = stages;
    }
}
