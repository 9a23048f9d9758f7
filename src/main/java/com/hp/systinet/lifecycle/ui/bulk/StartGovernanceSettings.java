package com.hp.systinet.lifecycle.ui.bulk;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.platform.bulk.BulkOperationSettingsImpl;
import com.hp.systinet.platform.userevent.task.TaskEventType;

/**
 * Bulk operation use this class for defining how it's work on every artifact.
 */
public class StartGovernanceSettings extends BulkOperationSettingsImpl {

    /**
     * Only the selected artifacts are processed, without their subartifacts and without
     * notifications.
     */
    public StartGovernanceSettings() {
        setNotification(false);
        setIncludeSubartifacts(false);
        setTaskEventType(TaskEventType.START_GOVERNANCE);
    }

    /**
     * The report title is built with the number of selected UUIDs as its argument.
     */
    public String getReportName() {
        return new ScLifecycleL10n("bulk_result_startGovernance").arg(getUuidsSize()).toString();
    }
}
