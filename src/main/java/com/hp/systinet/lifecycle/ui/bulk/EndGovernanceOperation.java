/*
 * Bulk operation that ends governance for a chunk of artifacts together with their subtrees, then
 * records each per-artifact outcome in the result info as successful, skipped or failed, with a
 * localized message. operate makes one call to ungovernArtifactsWithSubtree for the whole list and
 * passes every returned result to processResult. Any exception from that call or from the loop is
 * logged and rethrown as BulkOperationException.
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
public class EndGovernanceOperation extends AbstractBulkOperation {

    private static final Log logger = LogFactory.getLog(EndGovernanceOperation.class);

    @Autowired
    private ManageGovernanceApi manageGovernanceApi;

    protected void operate(List<Uuid> uuids, BulkOperationSettings settings, BulkOperationResultInfo info) {

        // The total comes from the size held by the settings, not from this call's list, so every
        // chunk reports the same overall count.
        info.setTotalCount(settings.getUuidsSize());

        try {
            List<GovernanceResult> results = manageGovernanceApi.ungovernArtifactsWithSubtree(uuids);
            for (GovernanceResult result : results)
                processResult(result, info);
        } catch (Exception e) {
            logger.error("Error during bulk end governance.", e);
            throw new BulkOperationException(e);
        }
    }

    private void processResult(GovernanceResult result, BulkOperationResultInfo info) {
        // Only FAILURE is counted as failed; not governed, no write permission, deleted and in
        // transition are reported as skipped, and a result code not listed here is recorded
        // nowhere.
        switch (result.getResultCode()) {
            case SUCCESS:
                info.addSuccessful(result.getUuid(), new ScLifecycleL10n("bulk_endGov_success").toString());
                break;
            case NOT_GOVERNED:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_endGov_notGoverned").toString());
                break;
            case NO_WRITE_PERMISSION:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_endGov_noPermission").toString());
                break;
            case ARTIFACT_DELETED:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_endGov_deleted").toString());
                break;
            case IN_TRANSITION:
                info.addSkipped(result.getUuid(), new ScLifecycleL10n("bulk_endGov_inTransition").toString());
                break;
            case FAILURE:
                info.addFailed(result.getUuid(), new ScLifecycleL10n("bulk_endGov_failed").toString());
                break;
        }
    }

}
