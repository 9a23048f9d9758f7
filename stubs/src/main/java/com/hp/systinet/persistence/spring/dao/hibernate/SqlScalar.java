/*
 * Stand-in for the host platform's typed result column of a native SQL query.
 */
package com.hp.systinet.persistence.spring.dao.hibernate;

import org.hibernate.type.Type;

public class SqlScalar {

    private final String alias;
    private final Type type;

    public SqlScalar(String alias, Type type) {
        this.alias = alias;
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public Type getType() {
        return type;
    }
}
