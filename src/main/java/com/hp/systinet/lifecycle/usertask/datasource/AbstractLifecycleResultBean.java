/*
 * Holds the row data shared by lifecycle request and manual task result beans: the task's own
 * name, description and creation date, the artifact it concerns, its lifecycle stage and its
 * governance process. Each field is set on its own through a plain setter and read back through a
 * getter, with no validation or defaults, so any field left unset reads as null. In this package,
 * LifecycleRequestResultBeanFactory fills the request subclass field by field from the task info,
 * the repository artifact and the process record.
 */
package com.hp.systinet.lifecycle.usertask.datasource;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.Date;

/**
 * The field names match the COLUMN_ values in LifecycleRequestsConstants and
 * LifecycleTasksConstants, for example "artifactTypeId", so renaming a field breaks that pairing
 * unless the constant changes too.
 */
public abstract class AbstractLifecycleResultBean {

	private String name;
	private String description;
	private Date creationDate;

	/**
	 * The request factory copies this from the task info, not from the loaded artifact.
	 */
	private Uuid artifactUuid;
	private String artifactName;
	private String artifactTypeLabel;
	private String artifactTypeId;

	/**
	 * The stage label holds the stage's name and the stage id holds its value, both taken from the
	 * task's lifecycle stage.
	 */
	private String lifecycleStageLabel;
	private String lifecycleStageId;

	/**
	 * The numeric id comes straight from the task, while the Uuid and name are filled only after
	 * the process lookup succeeds.
	 */
	private Long governanceProcessId;
	private Uuid governanceProcessUuid;
	private String governanceProcessName;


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

	public String getArtifactName() {
		return artifactName;
	}

	public void setArtifactName(String artifactName) {
		this.artifactName = artifactName;
	}

	public String getArtifactTypeLabel() {
		return artifactTypeLabel;
	}

	public void setArtifactTypeLabel(String artifactTypeLabel) {
		this.artifactTypeLabel = artifactTypeLabel;
	}

	public String getArtifactTypeId() {
		return artifactTypeId;
	}

	public void setArtifactTypeId(String artifactTypeId) {
		this.artifactTypeId = artifactTypeId;
	}

	public Uuid getArtifactUuid() {
		return artifactUuid;
	}

	public void setArtifactUuid(Uuid artifactUuid) {
		this.artifactUuid = artifactUuid;
	}

	public String getLifecycleStageId() {
		return lifecycleStageId;
	}

	public void setLifecycleStageId(String lifecycleStageId) {
		this.lifecycleStageId = lifecycleStageId;
	}

	public String getLifecycleStageLabel() {
		return lifecycleStageLabel;
	}

	public void setLifecycleStageLabel(String lifecycleStageLabel) {
		this.lifecycleStageLabel = lifecycleStageLabel;
	}

	public Long getGovernanceProcessId() {
		return governanceProcessId;
	}

	public void setGovernanceProcessId(Long governanceProcessId) {
		this.governanceProcessId = governanceProcessId;
	}

	public Uuid getGovernanceProcessUuid() {
		return governanceProcessUuid;
	}

	public void setGovernanceProcessUuid(Uuid governanceProcessUuid) {
		this.governanceProcessUuid = governanceProcessUuid;
	}

	public String getGovernanceProcessName() {
		return governanceProcessName;
	}

	public void setGovernanceProcessName(String governanceProcessName) {
		this.governanceProcessName = governanceProcessName;
	}
}
