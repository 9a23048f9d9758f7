/*
 * Stand-in for the host platform's conditions of a filter, joined by a compounding operator.
 */
package com.hp.systinet.sc.datasource.filter;

import java.util.List;

public interface FilterValues<T> extends Iterable<ValueCondition<T>> {

    enum BooleanOperator {
        AND, OR
    }

    int size();

    boolean isEmpty();

    ValueCondition<T> get(int index);

    /**
     * A new condition with the default operator; it is not added.
     */
    ValueCondition<T> newValue();

    boolean add(ValueCondition<T> condition);

    BooleanOperator getCompoundingOperator();

    void setCompoundingOperator(BooleanOperator operator);

    List<ValueOperator> getAllowedOperators();
}
