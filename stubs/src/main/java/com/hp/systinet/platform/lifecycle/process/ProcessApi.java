/*
 * Stand-in for the host platform's governance process service.
 */
package com.hp.systinet.platform.lifecycle.process;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.spring.dao.hibernate.HibernateQueryFilter;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;

import java.util.Map;

public interface ProcessApi {

    GovernanceProcess getProcess(Long processId);

    GovernanceProcess getProcessInfo(Long processId);

    /**
     * Rows of processId, processName and processUuid, ordered by a process property.
     */
    PaginatedResult<Map<String, Object>> findGovernanceProcesses(Pagination pagination, Order order, HibernateQueryFilter filter);
}
