/*
 * Stand-in for the host platform's base of Hibernate DAOs.
 */
package com.hp.systinet.persistence.spring.dao.hibernate;

import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.persistence.dao.selection.impl.PaginatedResultImpl;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public abstract class BasicHibernateDao extends HibernateDaoSupport {

    /**
     * Runs the native SQL once to count all matching rows and once for the page; the parameters
     * are bound in order to both. A null pagination returns every row.
     */
    protected PaginatedResult<Object[]> paginatedResultForSqlQueryWithParams(final String sql,
            final Pagination pagination, final Object[] params, final List<SqlScalar> scalars) {
        return getHibernateTemplate().execute(new HibernateCallback<PaginatedResult<Object[]>>() {
            public PaginatedResult<Object[]> doInHibernate(Session session) {
                Query countQuery = bindParams(session.createSQLQuery("SELECT COUNT(*) FROM (" + sql + ") c"), params);
                int totalCount = ((Number) countQuery.uniqueResult()).intValue();

                SQLQuery query = session.createSQLQuery(sql);
                for (SqlScalar scalar : scalars) {
                    query.addScalar(scalar.getAlias(), scalar.getType());
                }
                bindParams(query, params);
                if (pagination != null) {
                    query.setFirstResult(pagination.getFirst());
                    query.setMaxResults(pagination.getCount());
                }
                List<Object[]> rows = new ArrayList<Object[]>();
                for (Object row : query.list()) {
                    // A query with a single column returns bare values instead of arrays.
                    rows.add(row instanceof Object[] ? (Object[]) row : new Object[] {row});
                }
                return new PaginatedResultImpl<Object[]>(rows, totalCount, pagination);
            }
        });
    }

    private static Query bindParams(Query query, Object[] params) {
        for (int i = 0; i < params.length; i++) {
            query.setParameter(i, params[i]);
        }
        return query;
    }
}
