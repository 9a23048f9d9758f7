/*
 * Converts approval records from the voting API into lifecycle approval-request task entries.
 * convertApprovalData builds one entry from an approval record and its governance record, and
 * convertApprovalDataResult applies it to each record of a paginated result, keeping the record
 * order.
 */
package com.hp.systinet.lifecycle.usertask;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalData;

import java.util.ArrayList;
import java.util.List;

class ApprovalDataConverter {

    private ApprovalDataConverter() {
    }

    /**
     * The approval record must be non-null and carry a governance record, since both are
     * dereferenced without checks; the UUID and promotion readiness come from the approval record,
     * and everything else comes from the governance record.
     */
    public static LifecycleApprovalRequestInfo convertApprovalData(ApprovalData approvalData) {
        LifecycleApprovalRequestInfo requestInfo = new LifecycleApprovalRequestInfo();
        GovernanceRecord governanceRecord = approvalData.getGovernanceRecord();

        requestInfo.setUuid(approvalData.getBaseUuid());
        // Every approval request gets the same localized name rather than one taken from the data.
        requestInfo.setName(ScLifecycleL10n.newL10n("userTask.lifecyclePromotionRequest.name").getString());
        requestInfo.setDescription(governanceRecord.getApprovalDescription());
        // The entry counts as complete when the approval data reports that the artifact can be
        // promoted.
        requestInfo.setComplete(approvalData.getCanPromote());
        requestInfo.setCreationDate(governanceRecord.getPromotionStarted());
        requestInfo.setArtifactUuid(governanceRecord.getArtifactUuid());
        requestInfo.setLifecycleStage(governanceRecord.getState());
        requestInfo.setGovernanceProcessId(governanceRecord.getProcessId());
        requestInfo.setRequestedBy(governanceRecord.getRequestedBy());

        return requestInfo;
    }

    public static List<LifecycleApprovalRequestInfo> convertApprovalDataResult(PaginatedResult<ApprovalData> approvalDataResult) {
        List<LifecycleApprovalRequestInfo> resultList = new ArrayList<LifecycleApprovalRequestInfo>();
        List<ApprovalData> approvalDataList = approvalDataResult.getRecords();
        // A null record list gives an empty list, so callers can always iterate the result.
        if (approvalDataList != null) {
            for (ApprovalData approvalData : approvalDataList) {
                resultList.add(convertApprovalData(approvalData));
            }
        }
        return resultList;
    }
}
