/*
 * Stand-in for the host platform's sort order of a data source: a column id and a direction.
 */
package com.hp.systinet.sc.datasource;

public class Order {

    public enum Direction {
        ASC, DESC
    }

    private final String id;
    private final Direction direction;

    public Order(String id, Direction direction) {
        this.id = id;
        this.direction = direction;
    }

    public String getId() {
        return id;
    }

    public Direction getDirection() {
        return direction;
    }
}
