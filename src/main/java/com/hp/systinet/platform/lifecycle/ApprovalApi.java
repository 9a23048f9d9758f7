package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.platform.lifecycle.approval.ApprovalData;
import com.hp.systinet.platform.lifecycle.approval.ApprovalResponse;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;
import java.util.Map;

/**
 * Provides API for working with approval requests.
 */
@Deprecated
public interface ApprovalApi {

    /**
     * Returns list of (promotion) requests which are ready (can be promoted) for the current logged user and have
     * no promotion lock.
     *
     * @return list of approval requests
     */
    List<ApprovalData> findApprovedRequests();

    /**
     * Returns list of pending requests for the current logged user
     *
     * @return list of approval requests
     */
    List<ApprovalData> findAllPendingRequests();

    /**
     * Returns list of pending requests for the current user. The list of groups is filtered by user groups. Only
     * user groups or direct requests with this user are returned.
     *
     * @param filter list of filters
     * @return paginated list of approval requests
     */
    PaginatedResult<ApprovalData> findPendingRequestsForUser(Pagination pagination, Order order, HibernateQueryFilter filter);

    /**
     * Returns list of pending requests for the current user. The list of groups is filtered by user groups. Only
     * user groups or direct requests with this user are returned.
     *
     * @param filter list of filters
     * @return paginated list of approval requests in the map
     */
    PaginatedResult<Map<String,Object>> findPendingRequestsForUserMap(Pagination pagination, Order order, HibernateQueryFilter filter);

    /**
     * Votes in the request.
     *
     * @param approvalData approval data to be used
     * @param response the user response
     */
    void vote(ApprovalData approvalData, ApprovalResponse response);


    /**
     * Returns list of ApprovalData objects. For the moment this can return only list with 0 or 1 object, but it should be possible
     * to change code behind this interface to return more approval data objects.
     *
     * @param artifactUUID uuid of Mapping artifact
     * @return a list of approval data objects associated with the given mapping
     */
    List<ApprovalData> findApprovalDataForArtifact(final Uuid artifactUUID);

    /**
     * Returns list of ApprovalData objects. For the moment this can return only list with 0 or 1 object, but it should be possible
     * to change code behind this interface to return more approval data objects.
     *
     * @param artifactUUID   uuid of artifact
     * @param governanceUUID uuid of governance process
     * @return a list of approval data objects associated with the given mapping
     */
    List<ApprovalData> findApprovalDataForArtifact(final Uuid artifactUUID, final Uuid governanceUUID);

    /**
     * Returns approval request entity object based on base uuid of the request.
     *
     * @param requestUuid the base uuid of the request
     * @return approval request or null if request doesn't exists.
     */
    ApprovalData getApprovalData(Uuid requestUuid);

    /**
     * Retains roles of approval data for both allowed and requested votes (skips invalid roles).
     *
     * @param approvalData an unmodifiable approval data
     * @param response    user's vote
     */
    void retainOnlyValidGroups(ApprovalData approvalData, ApprovalResponse response);

    /**
     * Paginated, ordered and filtered query in the same parameter shape as
     * findPendingRequestsForUserMap. Each row is a Map keyed by String rather than an
     * ApprovalData. Pagination and order are applied by the query, so callers page through results
     * and do not filter the returned maps themselves.
     */
    PaginatedResult<Map<String,Object>> findMyPendingPromotionRequestsMap(Pagination pagination, Order order, HibernateQueryFilter filter);

    /**
     * Same parameters and row shape as findMyPendingPromotionRequestsMap. This interface is
     * deprecated, like the other query methods here.
     */
    PaginatedResult<Map<String,Object>> findAllPromotionRequests(Pagination pagination, Order order, HibernateQueryFilter filter);
}
