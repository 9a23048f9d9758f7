/*
 * Stand-in for the host platform's filter condition.
 */
package com.hp.systinet.sc.datasource.impl.filter;

import com.hp.systinet.sc.datasource.filter.GenericOperator;
import com.hp.systinet.sc.datasource.filter.ValueCondition;

public class ValueConditionImpl<T> implements ValueCondition<T> {

    private GenericOperator operator;
    private T value;

    public ValueConditionImpl(GenericOperator operator) {
        this.operator = operator;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public GenericOperator getOperator() {
        return operator;
    }

    public void setOperator(GenericOperator operator) {
        this.operator = operator;
    }
}
