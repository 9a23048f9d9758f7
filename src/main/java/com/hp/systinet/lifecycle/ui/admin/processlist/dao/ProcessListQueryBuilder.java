/*
 * Builds the native SQL for the process list. An inner query reads the process table and computes
 * each column under a fixed alias, and an outer SELECT over that derived table vt filters and
 * sorts by those aliases, because a SELECT cannot use its own aliases in its WHERE clause. Filter
 * values are handed to WhereClauseUtil together with the caller's parameter collection. The scalar
 * list tells Hibernate the type of each result column, in select order.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.dao;

import com.hp.systinet.lifecycle.ui.common.ProcessStatus;
import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.query.LogicalOperatorEnum;
import com.hp.systinet.persistence.query.WhereClauseUtil;
import com.hp.systinet.persistence.spring.dao.hibernate.SqlScalar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.Validate;
import org.hibernate.Hibernate;

final class ProcessListQueryBuilder {

    /**
     * The outer projection's column order is what the row converter's index mapping relies on, so
     * both must be reordered together.
     */
    private static final String OUTER_QUERY_START = "SELECT "
            + ProcessListConstants.PROPERTY_ID + ", "
            + ProcessListConstants.PROPERTY_BASE_UUID + ", "
            + ProcessListConstants.PROPERTY_NAME + ", "
            + ProcessListConstants.PROPERTY_ARTIFACT_TYPE_ID + ", "
            + ProcessListConstants.PROPERTY_ARTIFACT_TYPE_LABEL + ", "
            + ProcessListConstants.PROPERTY_IS_AUTOMATIC + ", "
            + ProcessListConstants.PROPERTY_PROCESS_STATUS + ", "
            + ProcessListConstants.PROPERTY_DESCRIPTION
            + " FROM (\n";

    /**
     * Computes processStatus as a code from 0 to 4. Deprecated processes give 0 without and 1 with
     * referencing rows in rylf_record, non-deprecated unavailable ones give 2, and available ones
     * give 3 without or 4 with records. For example, deprecated '0', available '1' and one
     * referencing record yields 4. There is no ELSE branch, so flag values other than '0' and '1'
     * yield NULL.
     */
    private static final String INNER_QUERY = "SELECT p.id AS " + ProcessListConstants.PROPERTY_ID + ",\n"
            + "p.baseUuid AS " + ProcessListConstants.PROPERTY_BASE_UUID + ",\n"
            + "p.name AS " + ProcessListConstants.PROPERTY_NAME + ",\n"
            + "p.primaryArtifactType AS " + ProcessListConstants.PROPERTY_ARTIFACT_TYPE_ID + ",\n"
            + "(SELECT at.humanReadableName\n"
            + " FROM ry_artifactType at\n"
            + " WHERE at.id = p.primaryArtifactType) AS " + ProcessListConstants.PROPERTY_ARTIFACT_TYPE_LABEL + ",\n"
            + "p.defaultProcess AS " + ProcessListConstants.PROPERTY_IS_AUTOMATIC + ",\n"
            + "CASE\n"
            + "   WHEN p.deprecated = '1' AND NOT EXISTS (SELECT r.id FROM rylf_record r WHERE r.process = p.id) THEN 0\n"
            + "   WHEN p.deprecated = '1' AND EXISTS (SELECT r.id FROM rylf_record r WHERE r.process = p.id) THEN 1\n"
            + "   WHEN p.deprecated = '0' AND p.available = '0' THEN 2\n"
            + "   WHEN p.deprecated = '0' AND p.available = '1' AND NOT EXISTS (SELECT r.id FROM rylf_record r WHERE r.process = p.id) THEN 3\n"
            + "   WHEN p.deprecated = '0' AND p.available = '1' AND EXISTS (SELECT r.id FROM rylf_record r WHERE r.process = p.id) THEN 4\n"
            + "END AS " + ProcessListConstants.PROPERTY_PROCESS_STATUS + ",\n"
            + "p.description AS " + ProcessListConstants.PROPERTY_DESCRIPTION + "\n"
            + "FROM rylf_process p";

    // Only the selected columns may appear in the ORDER BY clause.
    private static final Set<String> SORTABLE_COLUMNS = new HashSet<String>(Arrays.asList(
            ProcessListConstants.PROPERTY_ID,
            ProcessListConstants.PROPERTY_BASE_UUID,
            ProcessListConstants.PROPERTY_NAME,
            ProcessListConstants.PROPERTY_ARTIFACT_TYPE_ID,
            ProcessListConstants.PROPERTY_ARTIFACT_TYPE_LABEL,
            ProcessListConstants.PROPERTY_IS_AUTOMATIC,
            ProcessListConstants.PROPERTY_PROCESS_STATUS,
            ProcessListConstants.PROPERTY_DESCRIPTION));
    
    private ProcessListQueryBuilder() {
    }
    
    /**
     * Appends the whole statement to sqlQueryBuffer and adds the scalars and bound values to the
     * given collections. Callers should pass empty collections, since entries are added and
     * nothing is cleared. A null filter gives no WHERE clause, and a null order sorts by id
     * ascending.
     */
    public static void buildFindProcessesSqlQuery(StringBuilder sqlQueryBuffer,
            Collection<Object> parameters,
            Collection<SqlScalar> sqlScalars,
            ProcessListFilter filter,
            Order order) {
        Validate.notNull(sqlQueryBuffer);
        Validate.notNull(parameters);
        addSqlScalars(sqlScalars);
        sqlQueryBuffer.append(OUTER_QUERY_START);
        sqlQueryBuffer.append(INNER_QUERY);
        sqlQueryBuffer.append(") vt");
        // The WHERE clause must follow the derived-table alias and precede ORDER BY, so these two
        // calls keep this order.
        generateWhereConditions(sqlQueryBuffer, filter, parameters);
        generateOrderByClause(sqlQueryBuffer, order);
    }

    /**
     * Scalars are added in select order with the types Hibernate should return: id as BigDecimal,
     * isAutomatic and processStatus as Integer, and the rest as String.
     */
    private static void addSqlScalars(Collection<SqlScalar> sqlScalars) {
        sqlScalars.add(new SqlScalar(ProcessListConstants.PROPERTY_ID, Hibernate.BIG_DECIMAL));
        sqlScalars.add(new SqlScalar(ProcessListConstants.PROPERTY_BASE_UUID, Hibernate.STRING));
        sqlScalars.add(new SqlScalar(ProcessListConstants.PROPERTY_NAME, Hibernate.STRING));
        sqlScalars.add(new SqlScalar(ProcessListConstants.PROPERTY_ARTIFACT_TYPE_ID, Hibernate.STRING));
        sqlScalars.add(new SqlScalar(ProcessListConstants.PROPERTY_ARTIFACT_TYPE_LABEL, Hibernate.STRING));
        sqlScalars.add(new SqlScalar(ProcessListConstants.PROPERTY_IS_AUTOMATIC, Hibernate.INTEGER));
        sqlScalars.add(new SqlScalar(ProcessListConstants.PROPERTY_PROCESS_STATUS, Hibernate.INTEGER));
        sqlScalars.add(new SqlScalar(ProcessListConstants.PROPERTY_DESCRIPTION, Hibernate.STRING));
    }

    /**
     * Each filter field is turned into conditions by its own helper, and the collected conditions
     * are joined with AND. If nothing is collected the query gets no WHERE keyword at all.
     */
    private static void generateWhereConditions(StringBuilder sqlQueryBuffer, ProcessListFilter filter, Collection<Object> parameters) {
        if (filter != null) {
            List<String> whereConditions = new ArrayList<String>();
            generateNameCondition(parameters, whereConditions, filter.getName());
            generateArtifactTypesCondition(parameters, whereConditions, filter.getArtifactTypes());
            generateIsAutomaticCondition(parameters, whereConditions, filter.getAutomatic());
            generateProcessStatiCondition(parameters, whereConditions, filter.getProcessStati());
            generateDescriptionCondition(parameters, whereConditions, filter.getDescription());
            if (!whereConditions.isEmpty()) {
                sqlQueryBuffer.append("\nWHERE ");
                sqlQueryBuffer.append(WhereClauseUtil.combineWhereConditions(whereConditions, LogicalOperatorEnum.AND));
            }
        }
    }

    private static void generateNameCondition(Collection<Object> parameters,
            Collection<String> conditionList,
            String name) {
        // The name is matched with a LIKE condition on the name alias, using the same
        // WhereClauseUtil flags as the description filter.
        WhereClauseUtil.addLikeCondition(parameters, conditionList, ProcessListConstants.PROPERTY_NAME, name, null, false, false);
    }

    private static void generateArtifactTypesCondition(Collection<Object> parameters,
            Collection<String> conditionList,
            Collection<String> artifactTypes) {
        // A null or empty type collection adds nothing. Otherwise one equality is built per type
        // and they are ORed inside parentheses, so with two types either one matches while the
        // group is still ANDed with the other filters.
        if (artifactTypes != null && !artifactTypes.isEmpty()) {
            List<String> innerConditions = new ArrayList<String>();
            for (String artifactType : artifactTypes) {
                WhereClauseUtil.addEqualCondition(parameters, innerConditions, ProcessListConstants.PROPERTY_ARTIFACT_TYPE_ID, artifactType, null, false);
            }
            if (!innerConditions.isEmpty()) {
                conditionList.add('(' + WhereClauseUtil.combineWhereConditions(innerConditions, LogicalOperatorEnum.OR) + ')');
            }
        }
    }

    private static void generateIsAutomaticCondition(Collection<Object> parameters,
            Collection<String> conditionList,
            Boolean automatic) {
        // The Boolean is mapped to the '1'/'0' strings stored in defaultProcess: TRUE gives "1",
        // FALSE gives "0" and null gives null.
        WhereClauseUtil.addEqualCondition(parameters, conditionList,
                ProcessListConstants.PROPERTY_IS_AUTOMATIC, BooleanUtils.toString(automatic, "1", "0", null), null, false);
    }

    private static void generateProcessStatiCondition(Collection<Object> parameters,
            Collection<String> conditionList,
            Collection<ProcessStatus> processStati) {
        // Statuses are compared by their numeric code rendered as text, matching the 0 to 4 codes
        // from the CASE in INNER_QUERY. Several statuses are ORed in a parenthesised group, as
        // with artifact types.
        if (processStati != null && !processStati.isEmpty()) {
            List<String> innerConditions = new ArrayList<String>();
            for (ProcessStatus processStatus : processStati) {
                WhereClauseUtil.addEqualCondition(parameters, innerConditions, ProcessListConstants.PROPERTY_PROCESS_STATUS,
                        String.valueOf(processStatus.getCode()), null, false);
            }
            if (!innerConditions.isEmpty()) {
                conditionList.add('(' + WhereClauseUtil.combineWhereConditions(innerConditions, LogicalOperatorEnum.OR) + ')');
            }
        }
    }

    private static void generateDescriptionCondition(Collection<Object> parameters,
            Collection<String> conditionList,
            String description) {
        WhereClauseUtil.addLikeCondition(parameters, conditionList, ProcessListConstants.PROPERTY_DESCRIPTION, description, null, false, false);
    }

    private static void generateOrderByClause(StringBuilder sqlQueryBuffer, Order order) {
        // ORDER BY is always written. It falls back to id ascending when no order is given or its
        // property is not in SORTABLE_COLUMNS.
        sqlQueryBuffer.append("\nORDER BY");
        if (order != null && SORTABLE_COLUMNS.contains(order.getProperty())) {
            final String propertyName = order.getProperty();
            // For any column other than id, id ASC is appended as a tie-breaker so rows with equal
            // values keep a fixed order across pages. For example, ordering by name descending
            // gives ORDER BY name DESC, id ASC.
            if (!ProcessListConstants.PROPERTY_ID.equals(propertyName)) {
                sqlQueryBuffer.append(' ' + propertyName + ' ' + getOrderDirectionString(order) + ',');
                sqlQueryBuffer.append(" " + ProcessListConstants.PROPERTY_ID + " ASC");
            } else {
                sqlQueryBuffer.append(' ' + propertyName + ' ' + getOrderDirectionString(order));
            }
        } else {
            sqlQueryBuffer.append(" " + ProcessListConstants.PROPERTY_ID + " ASC");
        }
    }

    /**
     * Maps the order flag to an SQL keyword; anything not descending sorts ascending.
     */
    private static String getOrderDirectionString(Order order) {
        if (order.isDesc()) {
            return "DESC";
        } else {
            return "ASC";
        }
    }
}
