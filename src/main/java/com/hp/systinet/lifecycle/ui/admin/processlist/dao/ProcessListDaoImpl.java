/*
 * Runs the process list lookup as one native SQL query. The query builder fills in the SQL text,
 * the positional parameters and the typed scalars, the inherited pagination helper executes the
 * query, and the row converter turns the raw arrays into maps.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.dao;

import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.spring.dao.hibernate.BasicHibernateDao;
import com.hp.systinet.persistence.spring.dao.hibernate.SqlScalar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProcessListDaoImpl extends BasicHibernateDao
        implements ProcessListDao {

    public PaginatedResult<Map<String, Object>> findGovernanceProcesses(ProcessListFilter filter, Order order, Pagination pagination) {
        StringBuilder sqlQueryBuffer = new StringBuilder();
        List<Object> parameters = new ArrayList<Object>();
        List<SqlScalar> sqlScalars = new ArrayList<SqlScalar>();

        // The three collections start empty and are only appended to, so the builder's output is
        // exactly what gets executed.
        ProcessListQueryBuilder.buildFindProcessesSqlQuery(sqlQueryBuffer, parameters, sqlScalars, filter, order);
        String sqlQuery = sqlQueryBuffer.toString();
        return ProcessResultRowConverter.convertResult(paginatedResultForSqlQueryWithParams(sqlQuery, pagination,
                parameters.toArray(), sqlScalars));
    }
}
