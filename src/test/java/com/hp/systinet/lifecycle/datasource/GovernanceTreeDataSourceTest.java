/*
 * Exercises the governance tree data source over a four-artifact tree. It checks row order and
 * depth as nodes expand and collapse, the system columns of a row, unreadable artifacts, and
 * refused input. Each test builds a fresh data source through tree(), which opens one level, and
 * reads the visible rows through names().
 */
package com.hp.systinet.lifecycle.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.lifecycle.ModuleTestSupport;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.sc.datasource.Column;
import com.hp.systinet.sc.datasource.DataSourceException;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.TreeDataSource;
import com.hp.systinet.sc.datasource.TreeResultRow;
import com.hp.systinet.sc.datasource.impl.ColumnImpl;
import com.hp.systinet.sc.datasource.impl.PaginatorImpl;
import com.hp.systinet.security.acl.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;

public class GovernanceTreeDataSourceTest extends ModuleTestSupport {
    /**
     * Uuids of the tree's artifacts, reassigned by governTree before each test.
     */
    private Uuid root;
    private Uuid child;
    private Uuid leaf;
    private Uuid grandchild;

    /**
     * Root with children Child (which has Grandchild) and Leaf, governed and joined through
     * LifecycleApi.
     */
    @Before
    public void governTree() {
        root = artifact(SERVICE, "Root");
        child = artifact(SERVICE, "Child");
        leaf = artifact(SERVICE, "Leaf");
        grandchild = artifact(SERVICE, "Grandchild");
        // Only Root is governed directly; the other three enter its process by joining the tree
        // under their parent.
        lifecycleApi.governArtifact(root, process("Lifecycle", SERVICE, "Development", "Production").getId());
        lifecycleApi.joinGovernanceTree(root, child);
        lifecycleApi.joinGovernanceTree(root, leaf);
        lifecycleApi.joinGovernanceTree(child, grandchild);
    }

    private TreeDataSource tree(Object artifactUuid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("artifactUuid", artifactUuid);
        // Depth 1 opens only the root, so the first result shows Root, Child and Leaf but not
        // Grandchild.
        params.put("initialExpansionDepth", 1);
        // Parameters are passed as bean arguments, so each call yields a separate data source with
        // its own expansion state.
        TreeDataSource tree = bean("dataSource.governanceTree", params);
        tree.setColumns(new Column[] {new ColumnImpl("name", "Name")});
        return tree;
    }

    private static List<String> names(TreeDataSource tree) {
        List<String> names = new ArrayList<String>();
        // A null paginator returns all rows; a real paginator is refused, as the second test
        // shows.
        for (ResultRow row : tree.getResult(null).getRows()) {
            // Each entry joins path length and name, e.g. "2:Child" for the path root then child,
            // so one list checks both order and depth.
            names.add(((TreeResultRow) row).getRowPath().size() + ":" + row.get("name"));
        }
        return names;
    }

    @Test
    public void treeExpandsAndCollapsesAlongRowPaths() {
        TreeDataSource tree = tree(root.toString());
        assertEquals(Arrays.asList("1:Root", "2:Child", "2:Leaf"), names(tree));

        // A row path is the list of uuid strings from the root down to the node.
        List<String> childPath = Arrays.asList(root.toString(), child.toString());
        tree.expandPath(childPath);
        assertTrue(tree.isExpanded(childPath));
        assertEquals(Arrays.asList("1:Root", "2:Child", "3:Grandchild", "2:Leaf"), names(tree));
        tree.collapsePath(childPath);
        assertEquals(Arrays.asList("1:Root", "2:Child", "2:Leaf"), names(tree));
        // expandAll(true) opens every level, giving the same rows as expanding Child by hand;
        // expandAll(false) goes back to Root's children only.
        tree.expandAll(true);
        assertEquals(Arrays.asList("1:Root", "2:Child", "3:Grandchild", "2:Leaf"), names(tree));
        tree.expandAll(false);
        assertEquals(Arrays.asList("1:Root", "2:Child", "2:Leaf"), names(tree));

        TreeResultRow rootRow = (TreeResultRow) tree.getResult(null).getRows().get(0);
        assertEquals(root, rootRow.get("_uuid"));
        assertEquals(SERVICE, rootRow.get("_sdmName"));
        assertNull(rootRow.get("_sliceTime"));
        // Root reports itself expandable because it has sub-records.
        assertTrue(rootRow.isExpandable());
        assertEquals("name", tree.getColumnMetadata("Name").getProperty());
        assertFalse(tree.getColumnMetadata("Name").isMultiple());
    }

    @Test
    public void unreadableChildIsLeftOutAndBadInputIsRefused() {
        // Restricting these two with Action.WRITE is enough for the data source to leave them out
        // of the rows.
        repository.restrictAccess(leaf, Action.WRITE);
        repository.restrictAccess(grandchild, Action.WRITE);
        TreeDataSource tree = tree(root.toString());
        assertEquals(Arrays.asList("1:Root", "2:Child"), names(tree));
        tree.expandPath(Arrays.asList(root.toString(), child.toString()));
        // Expanding Child adds nothing, because its only sub-record, Grandchild, is left out.
        assertEquals(Arrays.asList("1:Root", "2:Child"), names(tree));

        try {
            // A missing artifactUuid fails while Spring creates the bean, so the
            // DataSourceException arrives wrapped in a BeanCreationException.
            tree(null);
            fail();
        } catch (BeanCreationException e) {
            assertTrue(e.getMostSpecificCause() instanceof DataSourceException);
            assertEquals("Required parameter artifactUuid is missing.", e.getMostSpecificCause().getMessage());
        }
        try {
            // Any non-null paginator is refused with IllegalArgumentException.
            tree(root.toString()).getResult(new PaginatorImpl(0, 10));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
