/*
 * Bulk operation that assigns a governance process to a chunk of artifacts, taking the user's
 * choices from the ProcessSelectorBean inside SetProcessSettings. With admin permission it also
 * sets a stage: ApprovalHelper resolves the stage name in the chosen process to a GovernanceState,
 * which is passed with the approved flag; without it only the process is set. Each returned result
 * is sorted into successful, skipped or failed, and for each success DiscoveryGovernanceHelper
 * marks the discovered artifacts in that UUID's governance tree as governed. Exceptions inside the
 * try are logged and rethrown as BulkOperationException.
 */
package com.hp.systinet.lifecycle.ui.bulk;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.lifecycle.ui.common.ApprovalHelper;
import com.hp.systinet.platform.bulk.AbstractBulkOperation;
import com.hp.systinet.platform.bulk.BulkOperationException;
import com.hp.systinet.platform.bulk.BulkOperationResultInfo;
import com.hp.systinet.platform.bulk.BulkOperationSettings;
import com.hp.systinet.platform.bulk.annotations.Chunked;
import com.hp.systinet.platform.lifecycle.GovernanceResult;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.platform.lifecycle.process.ManageProcessApi;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Chunked
public class SetProcessOperation extends AbstractBulkOperation {

    private static final Log logger = LogFactory.getLog(SetProcessOperation.class);

    @Autowired
    private ManageProcessApi manageProcessApi;
    @Autowired
    private ApprovalHelper approvalHelper;
    @Autowired
    private DiscoveryGovernanceHelper discoveryGovernanceHelper;

    protected void operate(List<Uuid> uuids, BulkOperationSettings settings, BulkOperationResultInfo info) {

        // The total comes from the whole selection in the settings, not from this chunk's list.
        info.setTotalCount(settings.getUuidsSize());
        // The cast sits before the try, so settings of another type fail with a ClassCastException
        // that is not logged or wrapped here.
        SetProcessSettings spSettings = (SetProcessSettings) settings;

        try {
            List<GovernanceResult> results;
            if (spSettings.isAdminPermission()) {
                // The state is used straight away below; if the stage cannot be resolved and
                // getState throws, the catch turns that into a BulkOperationException for the
                // chunk.
                GovernanceState state = approvalHelper.findState(spSettings.getProcessSelectorBean().getProcess(), spSettings.getProcessSelectorBean().getStageName());
                results = manageProcessApi.setGovernanceProcessAndStageWithResult(uuids, spSettings.getProcessSelectorBean().getProcess(),
                        state.getState(), spSettings.getProcessSelectorBean().isApproved(), spSettings.getProcessSelectorBean().isIgnoreGovernedArtifacts());
            } else {
                // The non-admin path sends no stage and no approved flag, only the process and the
                // ignore-governed choice.
                results = manageProcessApi.setGovernanceProcessWithResult(uuids, spSettings.getProcessSelectorBean().getProcess(), spSettings.getProcessSelectorBean().isIgnoreGovernedArtifacts());
            }
            for (GovernanceResult result : results)
                processResult(result, info);
        } catch (Exception e) {
            logger.error("Error during bulk set governance process.", e);
            throw new BulkOperationException(e);
        }
    }

    private void processResult(GovernanceResult result, BulkOperationResultInfo info) {
        // Only FAILURE is counted as failed; governed, no permission, not admin, deleted, not
        // compatible, in transition and secondary artifact are skipped, and any code not listed is
        // recorded nowhere.
        switch (result.getResultCode()) {
            case SUCCESS:
                Uuid uuid = result.getUuid();
                info.addSuccessful(uuid, new ScLifecycleL10n("bulk_setProcess_success").toString());
                // Runs after the success is recorded; an exception from the discovery update
                // leaves processResult, reaches the catch in operate and stops handling the
                // remaining results of the chunk.
                discoveryGovernanceHelper.setDiscoveryStatus(uuid);
                break;
            case GOVERNED:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_setProcess_governed").toString());
                break;
            case NO_WRITE_PERMISSION:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_setProcess_noPermission").toString());
                break;
            case NOT_ADMIN:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_setProcess_notAdmin").toString());
                break;
            case ARTIFACT_DELETED:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_setProcess_deleted").toString());
                break;
            case NOT_COMPATIBLE:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_setProcess_notCompatible").toString());
                break;
            case FAILURE:
                info.addFailed(result.getUuid(), new ScLifecycleL10n("bulk_setProcess_failed").toString());
                break;
            case IN_TRANSITION:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_setProcess_inTransition").toString());
                break;
            case SECONDARY_ARTIFACT:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_setProcess_secondaryArtifact").toString());
                break;
        }
    }

}
