/*
 * Stand-in for the host platform's pair of two values.
 */
package com.hp.systinet.lang;

import org.apache.commons.lang.ObjectUtils;

public class Pair<A, B> {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Pair && ObjectUtils.equals(first, ((Pair<?, ?>) o).first)
                && ObjectUtils.equals(second, ((Pair<?, ?>) o).second);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(first) * 31 + ObjectUtils.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
