/*
 * Stand-in for the host platform's base of the factories that turn the tasks of one source into
 * rows of the all-tasks listing. The host calls createResultBean with each task of the supported
 * class.
 */
package com.hp.systinet.usertask.datasource;

import com.hp.systinet.repository.RepositoryRead;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.SdmUiLabelResolver;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.usertask.TaskInfo;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractAllTasksResultBeanFactory<T extends TaskInfo> {
    @Autowired
    private RepositoryRead repositoryRead;
    @Autowired
    private SdmUiLabelResolver sdmUiLabelResolver;

    public abstract Class<? extends TaskInfo> getSupportedTaskClass();

    protected abstract AllTasksResultBean fillTaskDependentProperties(AllTasksResultBean resultBean, T taskInfo);

    /**
     * A row with the task's common properties, completed by the subclass. A task that is not of
     * the supported class is refused.
     */
    @SuppressWarnings("unchecked")
    public AllTasksResultBean createResultBean(TaskInfo taskInfo) {
        if (!getSupportedTaskClass().isInstance(taskInfo)) {
            throw new IllegalArgumentException("Not a " + getSupportedTaskClass().getName() + ": " + taskInfo);
        }
        AllTasksResultBean resultBean = new AllTasksResultBean();
        resultBean.setName(taskInfo.getName());
        resultBean.setDescription(taskInfo.getDescription());
        resultBean.setCreationDate(taskInfo.getCreationDate());
        resultBean.setComplete(taskInfo.getComplete());
        resultBean.setArtifactUuid(taskInfo.getArtifactUuid());
        return fillTaskDependentProperties(resultBean, (T) taskInfo);
    }

    /**
     * Fills the artifact's uuid, name, type and type label; a missing artifact leaves them as
     * they are.
     */
    protected AllTasksResultBean fillArtifactProperties(AllTasksResultBean resultBean, Uuid artifactUuid) {
        ArtifactBase artifact = repositoryRead.getArtifact(artifactUuid);
        if (artifact != null) {
            resultBean.setArtifactUuid(artifact.get_uuid());
            resultBean.setArtifactName(artifact.getName());
            resultBean.setArtifactTypeId(artifact.get_artifactSdmName());
            resultBean.setArtifactTypeLabel(sdmUiLabelResolver.getArtifactLabel(artifact.get_artifactSdmName()).getString());
        }
        return resultBean;
    }
}
