/*
 * Settings for bulk end governance: notification off, subartifacts excluded, and the
 * END_GOVERNANCE task event type.
 */
package com.hp.systinet.lifecycle.ui.bulk;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.platform.bulk.BulkOperationSettingsImpl;
import com.hp.systinet.platform.userevent.task.TaskEventType;

public class EndGovernanceSettings extends BulkOperationSettingsImpl {

    public EndGovernanceSettings() {
        setNotification(false);
        setIncludeSubartifacts(false);
        setTaskEventType(TaskEventType.END_GOVERNANCE);
    }

    public String getReportName() {
        // The report name is the localized text with the number of selected UUIDs as its argument.
        return new ScLifecycleL10n("bulk_result_endGovernance").arg(getUuidsSize()).toString();
    }

}
