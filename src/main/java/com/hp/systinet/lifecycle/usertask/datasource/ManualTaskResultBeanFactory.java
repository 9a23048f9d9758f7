/*
 * Builds a ManualTaskResultBean from a lifecycle manual task. It copies fields from the task, adds
 * the artifact name, type and type label read from the repository, and adds the governance process
 * UUID and name from the process API. All three collaborators come in through required setters and
 * must be set before createManualTaskResultBean is called.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.annotation.Nullable;
import com.hp.systinet.lifecycle.usertask.LifecycleManualTaskInfo;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.process.ProcessApi;
import com.hp.systinet.repository.RepositoryRead;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.SdmUiLabelResolver;
import com.hp.systinet.sc.util.HTMLDescription;

import org.springframework.beans.factory.annotation.Required;

class ManualTaskResultBeanFactory {
    private RepositoryRead repositoryRead;
    private ProcessApi processApi;
    private SdmUiLabelResolver sdmUiLabelResolver;

    @Required
    public void setRepositoryRead(RepositoryRead repositoryRead) {
        this.repositoryRead = repositoryRead;
    }

    @Required
    public void setProcessApi(ProcessApi processApi) {
        this.processApi = processApi;
    }

    @Required
    public void setSdmUiLabelResolver(SdmUiLabelResolver sdmUiLabelResolver) {
        this.sdmUiLabelResolver = sdmUiLabelResolver;
    }

    /**
     * Creates manual task result bean.
     * @param taskInfo task info
     * @return result bean, or null if the artifact or the governance process is not found
     */
    @Nullable
    public ManualTaskResultBean createManualTaskResultBean(LifecycleManualTaskInfo taskInfo) {
        final ManualTaskResultBean resultBean = new ManualTaskResultBean();

        resultBean.setName(taskInfo.getName());
        resultBean.setDescription(HTMLDescription.stripDescription(taskInfo.getDescription()));
        resultBean.setCreationDate(taskInfo.getCreationDate());

        // A missing artifact returns null, so the name, description and date already set on the
        // bean are thrown away and callers get no partial result.
        final ArtifactBase artifact = repositoryRead.getArtifact(taskInfo.getArtifactUuid());
        if (artifact == null) {
            return null;
        }
        resultBean.setArtifactName(artifact.getName());
        resultBean.setArtifactUuid(taskInfo.getArtifactUuid());
        resultBean.setArtifactTypeId(artifact.get_artifactSdmName());
        // The artifact's SDM name is used both as the type id and as the key for looking up the
        // display label.
        resultBean.setArtifactTypeLabel(sdmUiLabelResolver.getArtifactLabel(artifact.get_artifactSdmName()).getString());
        // The stage id and the stage label both come from the task's single lifecycle stage
        // category: getVal gives the id and getName gives the label.
        resultBean.setLifecycleStageId(taskInfo.getLifecycleStage().getVal());
        resultBean.setLifecycleStageLabel(taskInfo.getLifecycleStage().getName());

        resultBean.setGovernanceProcessId(taskInfo.getGovernanceProcessId());
        GovernanceProcess governanceProcess = processApi.getProcessInfo(taskInfo.getGovernanceProcessId());
        // If the process id does not resolve, the method returns null even though the artifact
        // lookup succeeded.
        if (governanceProcess == null) {
            return null;
        }
        resultBean.setGovernanceProcessUuid(governanceProcess.getBaseUuid());
        resultBean.setGovernanceProcessName(governanceProcess.getName());
        resultBean.setId(taskInfo.getId());
        resultBean.setAssignedTo(taskInfo.getAssigneeList());
        return resultBean;
    }

}
