/*
 * Stand-in for the host platform's result row: column values by column name.
 */
package com.hp.systinet.sc.datasource;

import java.util.HashMap;
import java.util.Map;

public class ResultRow extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public ResultRow(Map<String, Object> data) {
        super(data);
    }
}
