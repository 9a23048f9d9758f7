/*
 * Stand-in for the host platform's source of the beans a bean data source shows as rows.
 */
package com.hp.systinet.sc.datasource.bean;

import java.util.List;
import java.util.Map;

public interface ResultBeansProvider<T> {

    List<T> getResultBeans(Map<String, Object> params);

    Class<T> getBeanClass();

    /**
     * The bean property that identifies a row.
     */
    String getBeanIdName();
}
