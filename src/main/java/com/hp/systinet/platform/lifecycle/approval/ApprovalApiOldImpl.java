/*
 * Exposes approval queries and voting through the lifecycle-level ApprovalApi interface, mostly by
 * passing each call unchanged to the injected VotingApi. Two methods do their own work. The
 * single-argument findApprovalDataForArtifact reads the artifact's governance record and asks the
 * approval-package ApprovalApi for data only while that record is in transition. getApprovalData
 * runs a Hibernate criteria query itself. The class-level Transactional annotation makes every
 * public method join an existing read-write transaction or start a new one.
 */
package com.hp.systinet.platform.lifecycle.approval;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.spring.dao.hibernate.BasicHibernateDao;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.exceptions.LifecycleException;
import com.hp.systinet.platform.lifecycle.governance.GovernanceApi;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
public class ApprovalApiOldImpl extends BasicHibernateDao implements com.hp.systinet.platform.lifecycle.ApprovalApi {
    /**
     * Handles voting and most approval queries; the methods here that do no work of their own
     * forward to it.
     */
    @Autowired
    private VotingApi votingApi;
    @Autowired
    private GovernanceApi governanceApi;
    /**
     * This is the approval-package ApprovalApi, a different type from the lifecycle ApprovalApi
     * this class implements; it supplies the typed approval-data lookup.
     */
    @Autowired
    private ApprovalApi approvalApi;

    public List<ApprovalData> findApprovedRequests() {
        return votingApi.findApprovedRequests();
    }

    public List<ApprovalData> findAllPendingRequests() {
        return votingApi.findAllPendingRequests();
    }

    public PaginatedResult<ApprovalData> findPendingRequestsForUser(Pagination pagination, Order order, HibernateQueryFilter hibernateQueryFilter) {
        return votingApi.findPendingRequestsForUser(pagination, order, hibernateQueryFilter);
    }

    public PaginatedResult<Map<String, Object>> findPendingRequestsForUserMap(Pagination pagination, Order order, HibernateQueryFilter hibernateQueryFilter) {
        return votingApi.findPendingRequestsForUserMap(pagination, order, hibernateQueryFilter);
    }

    public PaginatedResult<Map<String, Object>> findMyPendingPromotionRequestsMap(Pagination pagination, Order order, HibernateQueryFilter hibernateQueryFilter) {
        return votingApi.findMyPendingPromotionRequestsMap(pagination, order, hibernateQueryFilter);
    }

    public PaginatedResult<Map<String, Object>> findAllPromotionRequests(Pagination pagination, Order order, HibernateQueryFilter hibernateQueryFilter)
    {
        return votingApi.findAllPromotionRequests(pagination, order, hibernateQueryFilter);
    }

    /**
     * Returns a new list that is empty when the artifact has no governance record or its record is
     * not in transition. Otherwise the list holds the approval data for the record's own artifact
     * and promotion UUIDs.
     */
    public List<ApprovalData> findApprovalDataForArtifact(Uuid artifactUuid) {
        if (logger.isDebugEnabled()) {
            logger.debug("Find Approval data for governance record with artifact id" + artifactUuid);
        }
        List<ApprovalData> data = new ArrayList<ApprovalData>();
        GovernanceRecord record = governanceApi.getGovernanceRecord(artifactUuid);
        // The null check comes first, so getInTransition is only called on an existing record.
        if (record != null && record.getInTransition()) {
            data.addAll(approvalApi.getApprovalData(record.getArtifactUuid(), record.getPromotionUuid(), ApprovalData.class));
        }
        return data;
    }

    public void vote(final ApprovalData approvalData, final ApprovalResponse response) throws LifecycleException {
        votingApi.vote(approvalData, response);
    }


    /**
     * Forwards to the voting API's retainOnlyValidGroupsAndRoles under this shorter name.
     */
    public void retainOnlyValidGroups(ApprovalData approvalData, ApprovalResponse approvalResponse) {
        votingApi.retainOnlyValidGroupsAndRoles(approvalData, approvalResponse);
    }

    /**
     * Returns null when no ApprovalData row has the given base UUID. Hibernate's uniqueResult
     * throws if the criteria matches more than one row.
     */
    public ApprovalData getApprovalData(final Uuid baseUuid) {
        return (ApprovalData) getHibernateTemplate().execute(
                new HibernateCallback() {
                    public Object doInHibernate(Session session) throws HibernateException {
                        return session.createCriteria(ApprovalData.class).add(Restrictions.eq("baseUuid", baseUuid)).uniqueResult();
                    }
                });
    }

    /**
     * Unlike the single-argument overload, this takes the promotion UUID from the caller and asks
     * the voting API directly, without reading the governance record or checking its transition
     * flag.
     */
    public List<ApprovalData> findApprovalDataForArtifact(Uuid artifactUuid, Uuid promotionUuid) {
        return votingApi.getApprovalData(artifactUuid, promotionUuid);
    }
}
