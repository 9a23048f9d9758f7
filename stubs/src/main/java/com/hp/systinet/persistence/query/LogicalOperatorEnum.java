/*
 * Stand-in for the host platform's operator joining SQL conditions.
 */
package com.hp.systinet.persistence.query;

public enum LogicalOperatorEnum {
    AND, OR
}
