/*
 * Stand-in for the host platform's voting service over approval requests.
 */
package com.hp.systinet.platform.lifecycle.approval;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;
import java.util.Map;

public interface VotingApi {

    List<ApprovalData> findApprovedRequests();

    List<ApprovalData> findAllPendingRequests();

    /**
     * Pending requests the current user may still vote on.
     */
    PaginatedResult<ApprovalData> findPendingRequestsForUser(Pagination pagination, Order order, HibernateQueryFilter filter);

    PaginatedResult<Map<String, Object>> findPendingRequestsForUserMap(Pagination pagination, Order order, HibernateQueryFilter filter);

    /**
     * Pending requests of promotions the current user started.
     */
    PaginatedResult<Map<String, Object>> findMyPendingPromotionRequestsMap(Pagination pagination, Order order, HibernateQueryFilter filter);

    PaginatedResult<Map<String, Object>> findAllPromotionRequests(Pagination pagination, Order order, HibernateQueryFilter filter);

    void vote(ApprovalData approvalData, ApprovalResponse response);

    void retainOnlyValidGroupsAndRoles(ApprovalData approvalData, ApprovalResponse response);

    List<ApprovalData> getApprovalData(Uuid artifactUuid, Uuid promotionUuid);
}
