/*
 * Stand-in for the host platform's conditions of a filter on values of one type.
 */
package com.hp.systinet.sc.datasource.impl.filter;

import com.hp.systinet.sc.datasource.filter.FilterValues;
import com.hp.systinet.sc.datasource.filter.ValueCondition;
import com.hp.systinet.sc.datasource.filter.ValueOperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FilterValuesImpl<T> implements FilterValues<T> {

    private final Class<T> valueType;
    private final List<ValueOperator> allowedOperators;
    private final ValueOperator defaultOperator;
    private final List<ValueCondition<T>> conditions = new ArrayList<ValueCondition<T>>();
    private BooleanOperator compoundingOperator = BooleanOperator.AND;

    public FilterValuesImpl(Class<T> valueType, List<ValueOperator> allowedOperators, ValueOperator defaultOperator) {
        this.valueType = valueType;
        this.allowedOperators = allowedOperators;
        this.defaultOperator = defaultOperator;
    }

    public int size() {
        return conditions.size();
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    public ValueCondition<T> get(int index) {
        return conditions.get(index);
    }

    public ValueCondition<T> newValue() {
        return new ValueConditionImpl<T>(defaultOperator);
    }

    /**
     * The value must be of the filter's value type (or null); otherwise ClassCastException.
     */
    public boolean add(ValueCondition<T> condition) {
        valueType.cast(condition.getValue());
        return conditions.add(condition);
    }

    public BooleanOperator getCompoundingOperator() {
        return compoundingOperator;
    }

    public void setCompoundingOperator(BooleanOperator operator) {
        this.compoundingOperator = operator;
    }

    public List<ValueOperator> getAllowedOperators() {
        return Collections.unmodifiableList(allowedOperators);
    }

    public Iterator<ValueCondition<T>> iterator() {
        return conditions.iterator();
    }
}
