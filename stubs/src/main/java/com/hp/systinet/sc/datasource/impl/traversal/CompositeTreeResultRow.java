/*
 * Stand-in for the host platform's tree result row built from a bean.
 */
package com.hp.systinet.sc.datasource.impl.traversal;

import com.hp.systinet.sc.datasource.BeanResultRow;
import com.hp.systinet.sc.datasource.TreeResultRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeTreeResultRow extends BeanResultRow implements TreeResultRow {
    private static final long serialVersionUID = 1L;

    private List<String> rowPath = new ArrayList<String>();
    private TreeResultRow parent;
    private boolean expandable;
    private boolean expanded;
    private List<TreeResultRow> children = new ArrayList<TreeResultRow>();

    public CompositeTreeResultRow(Map<String, Object> data, Object bean) {
        super(data, bean);
    }

    public List<String> getRowPath() {
        return rowPath;
    }

    public void setRowPath(List<String> rowPath) {
        this.rowPath = rowPath;
    }

    public TreeResultRow getParent() {
        return parent;
    }

    public void setParent(TreeResultRow parent) {
        this.parent = parent;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Empty until children are set.
     */
    public List<TreeResultRow> getChildren() {
        return children;
    }

    public void setChildren(List<TreeResultRow> children) {
        this.children = children;
    }
}
