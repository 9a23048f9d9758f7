/*
 * Turns one lifecycle approval request task into a LifecycleRequestResultBean by combining the
 * task's own fields with the artifact loaded from the repository and the governance process from
 * ProcessApi. All three collaborators are required setters and must be injected before use. When
 * either the artifact or the process cannot be found, the method returns null and discards the
 * partly filled bean, and LifecycleRequestsResultBeansProvider then leaves that task out.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.annotation.Nullable;
import com.hp.systinet.lifecycle.usertask.LifecycleApprovalRequestInfo;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.process.ProcessApi;
import com.hp.systinet.repository.RepositoryRead;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.SdmUiLabelResolver;
import com.hp.systinet.sc.util.HTMLDescription;
import com.hp.systinet.security.role.Principal;

import org.springframework.beans.factory.annotation.Required;

class LifecycleRequestResultBeanFactory {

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
	 * Fields are filled in a fixed order: task fields, then artifact, then stage, then process,
	 * and a null lookup stops the build at that point.
	 */
	public @Nullable LifecycleRequestResultBean createLifecycleRequestResultBean(LifecycleApprovalRequestInfo taskInfo) {
		final LifecycleRequestResultBean resultBean = new LifecycleRequestResultBean();

		resultBean.setName(taskInfo.getName());
		resultBean.setDescription(HTMLDescription.stripDescription(taskInfo.getDescription()));
		resultBean.setCreationDate(taskInfo.getCreationDate());

		// The requester name from the task is wrapped as a user principal.
		resultBean.setRequestedBy(Principal.getUserPrincipal(taskInfo.getRequestedBy()));

		ArtifactBase artifact = repositoryRead.getArtifact(taskInfo.getArtifactUuid());
		// If the repository has no artifact for the uuid, the whole request is skipped by
		// returning null.
		if (artifact == null) {
			return null;
		}
		resultBean.setArtifactName(artifact.getName());
		resultBean.setArtifactUuid(taskInfo.getArtifactUuid());
		// The artifact's SDM name serves both as the type id and as the key for the localized type
		// label below.
		resultBean.setArtifactTypeId(artifact.get_artifactSdmName());
		resultBean.setArtifactTypeLabel(sdmUiLabelResolver.getArtifactLabel(artifact.get_artifactSdmName()).getString());

		resultBean.setLifecycleStageId(taskInfo.getLifecycleStage().getVal());
		resultBean.setLifecycleStageLabel(taskInfo.getLifecycleStage().getName());

		// The id is stored before the lookup, but the bean is dropped anyway if no process is
		// found.
		resultBean.setGovernanceProcessId(taskInfo.getGovernanceProcessId());
		final GovernanceProcess governanceProcess = processApi.getProcessInfo(taskInfo.getGovernanceProcessId());
		if (governanceProcess == null) {
			return null;
		}
		resultBean.setGovernanceProcessUuid(governanceProcess.getBaseUuid());
		resultBean.setGovernanceProcessName(governanceProcess.getName());

		return resultBean;
	}
}
