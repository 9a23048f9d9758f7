/*
 * Declares the lookup for a filtered, ordered and paginated list of governance processes, with
 * each row returned as a map keyed by the column alias strings.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.dao;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;

import java.util.Map;

public interface ProcessListDao {
    
    public PaginatedResult<Map<String, Object>> findGovernanceProcesses(ProcessListFilter filter, Order order, Pagination pagination);

}
