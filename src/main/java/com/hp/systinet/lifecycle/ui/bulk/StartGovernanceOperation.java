/*
 * Bulk operation that starts governance for a chunk of artifacts through a single governArtifacts
 * call, then records each result as successful, skipped or failed with a localized message. For
 * each success, DiscoveryGovernanceHelper walks that artifact's governance tree and sets the
 * discovery status of discovered artifacts to governed. Exceptions from the call or from the
 * result handling are logged and rethrown as BulkOperationException.
 */
package com.hp.systinet.lifecycle.ui.bulk;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.platform.bulk.AbstractBulkOperation;
import com.hp.systinet.platform.bulk.BulkOperationException;
import com.hp.systinet.platform.bulk.BulkOperationResultInfo;
import com.hp.systinet.platform.bulk.BulkOperationSettings;
import com.hp.systinet.platform.bulk.annotations.Chunked;
import com.hp.systinet.platform.lifecycle.GovernanceResult;
import com.hp.systinet.platform.lifecycle.governance.ManageGovernanceApi;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Chunked
public class StartGovernanceOperation extends AbstractBulkOperation {
    private static final Log logger = LogFactory.getLog(StartGovernanceOperation.class);
    @Autowired
    private ManageGovernanceApi manageGovernanceApi;
    @Autowired
    private DiscoveryGovernanceHelper discoveryGovernanceHelper;

    protected void operate(List<Uuid> uuids, BulkOperationSettings settings, BulkOperationResultInfo info) {
        // The total comes from the whole selection held in the settings, so each chunk reports the
        // same overall count.
        info.setTotalCount(settings.getUuidsSize());
        try {
            List<GovernanceResult> results = manageGovernanceApi.governArtifacts(uuids);
            for (GovernanceResult result : results)
                processResult(result, info);
        } catch (Exception e) {
            logger.error("Error during bulk start governance.", e);
            throw new BulkOperationException(e);
        }
    }

    private void processResult(GovernanceResult result, BulkOperationResultInfo info) {
        // Only FAILURE is counted as failed; an artifact with no default process, one already
        // governed, one not allowed, deleted, in transition or lacking permission is skipped, and
        // an unlisted code is recorded nowhere.
        switch (result.getResultCode()) {
            case SUCCESS:
                Uuid uuid = result.getUuid();
                info.addSuccessful(result.getUuid(), new ScLifecycleL10n("bulk_startGov_sucess").toString());
                // The discovery update follows the success entry; if it throws, the exception
                // reaches the catch in operate and the rest of this chunk's results are not
                // recorded.
                discoveryGovernanceHelper.setDiscoveryStatus(uuid);
                break;
            case GOVERNED:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_startGov_governed").toString());
                break;
            case NO_WRITE_PERMISSION:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_startGov_noPermission").toString());
                break;
            case ARTIFACT_DELETED:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_startGov_deleted").toString());
                break;
            case NOT_ALLOWED:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_startGov_notAllowed").toString());
                break;
            case IN_TRANSITION:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_startGov_inTransition").toString());
                break;
            case FAILURE:
                info.addFailed(result.getUuid(), new ScLifecycleL10n("bulk_startGov_failed").toString());
                break;
            case NO_DEFAULT_PROCESS:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_startGov_noDefault").toString());
                break;
        }
    }

}
