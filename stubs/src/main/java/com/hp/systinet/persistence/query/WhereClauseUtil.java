/*
 * Stand-in for the host platform's helper building SQL WHERE conditions. Values are always bound
 * parameters, never part of the SQL text.
 */
package com.hp.systinet.persistence.query;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public final class WhereClauseUtil {

    private WhereClauseUtil() {
    }

    public static String combineWhereConditions(List<String> conditions, LogicalOperatorEnum operator) {
        return StringUtils.join(conditions, " " + operator.name() + " ");
    }

    /**
     * '*' in the value is a wildcard. A value without one matches anywhere in the column, or only
     * at its start when matchFromStart is set. A null value adds nothing.
     */
    public static void addLikeCondition(Collection<Object> params, Collection<String> conditions, String column,
            String value, Object tableAlias, boolean caseSensitive, boolean matchFromStart) {
        if (value == null) {
            return;
        }
        String pattern = value.replace('*', '%');
        if (pattern.indexOf('%') < 0) {
            pattern = (matchFromStart ? "" : "%") + pattern + "%";
        }
        addCondition(params, conditions, column, pattern, tableAlias, caseSensitive, " LIKE ?");
    }

    /**
     * A null value adds nothing.
     */
    public static void addEqualCondition(Collection<Object> params, Collection<String> conditions, String column,
            String value, Object tableAlias, boolean caseSensitive) {
        if (value == null) {
            return;
        }
        addCondition(params, conditions, column, value, tableAlias, caseSensitive, " = ?");
    }

    private static void addCondition(Collection<Object> params, Collection<String> conditions, String column,
            String value, Object tableAlias, boolean caseSensitive, String comparison) {
        String columnRef = tableAlias == null ? column : tableAlias + "." + column;
        if (caseSensitive) {
            conditions.add(columnRef + comparison);
            params.add(value);
        } else {
            conditions.add("LOWER(" + columnRef + ")" + comparison);
            params.add(value.toLowerCase(Locale.ROOT));
        }
    }
}
