/*
 * Settings for bulk set process: notification off, subartifacts excluded, the
 * SET_GOVERNANCE_PROCES task event type, plus the admin flag and the ProcessSelectorBean that
 * SetProcessOperation reads.
 */
package com.hp.systinet.lifecycle.ui.bulk;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.platform.bulk.BulkOperationSettingsImpl;
import com.hp.systinet.platform.userevent.task.TaskEventType;

public class SetProcessSettings extends BulkOperationSettingsImpl {

    /**
     * Defaults to false; when true the operation also sets a stage and the approved flag instead
     * of only the process.
     */
    private boolean adminPermission;
    /**
     * Each settings object gets its own bean, so the operation finds one even when the setter is
     * never called.
     */
    private ProcessSelectorBean processSelectorBean = new ProcessSelectorBean();

    public SetProcessSettings() {
        setNotification(false);
        setIncludeSubartifacts(false);
        setTaskEventType(TaskEventType.SET_GOVERNANCE_PROCES);
    }

    public String getReportName() {
        // Localized report name with the number of selected UUIDs as its argument.
        return new ScLifecycleL10n("bulk_result_setProcess").arg(getUuidsSize()).toString();
    }

    public boolean isAdminPermission() {
        return adminPermission;
    }

    public void setAdminPermission(boolean adminPermission) {
        this.adminPermission = adminPermission;
    }

    public ProcessSelectorBean getProcessSelectorBean() {
        return processSelectorBean;
    }

    public void setProcessSelectorBean(ProcessSelectorBean processSelectorBean) {
        this.processSelectorBean = processSelectorBean;
    }
}
