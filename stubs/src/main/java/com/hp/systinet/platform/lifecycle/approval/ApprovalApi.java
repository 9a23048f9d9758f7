/*
 * Stand-in for the host platform's approval service.
 */
package com.hp.systinet.platform.lifecycle.approval;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

public interface ApprovalApi {

    /**
     * The runtime data of the given type kept for the artifact's promotion.
     */
    <T> List<T> getApprovalData(Uuid artifactUuid, Uuid promotionUuid, Class<T> type);
}
