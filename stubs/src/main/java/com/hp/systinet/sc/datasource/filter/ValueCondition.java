/*
 * Stand-in for the host platform's filter condition: an operator and a value.
 */
package com.hp.systinet.sc.datasource.filter;

public interface ValueCondition<T> {

    T getValue();

    void setValue(T value);

    GenericOperator getOperator();

    void setOperator(GenericOperator operator);
}
