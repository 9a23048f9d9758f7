/*
 * Stand-in for the host platform's result row built from a bean.
 */
package com.hp.systinet.sc.datasource;

import java.util.Map;

public class BeanResultRow extends ResultRow {
    private static final long serialVersionUID = 1L;

    private final Object bean;

    public BeanResultRow(Map<String, Object> data, Object bean) {
        super(data);
        this.bean = bean;
    }

    public Object getData() {
        return bean;
    }
}
