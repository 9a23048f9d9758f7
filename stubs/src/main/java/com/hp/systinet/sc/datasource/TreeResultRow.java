/*
 * Stand-in for the host platform's row of a tree result: its path of row ids from the root, its
 * parent and the children built for it.
 */
package com.hp.systinet.sc.datasource;

import java.util.List;
import java.util.Map;

public interface TreeResultRow extends Map<String, Object> {

    List<String> getRowPath();

    void setRowPath(List<String> rowPath);

    TreeResultRow getParent();

    void setParent(TreeResultRow parent);

    boolean isExpandable();

    void setExpandable(boolean expandable);

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<TreeResultRow> getChildren();

    void setChildren(List<TreeResultRow> children);
}
