/*
 * Checks the governance process list data source against processes saved through LifecycleApi. It
 * covers the values derived per row, filtering by type, status and name, sorting, paging, possible
 * column values, and queries it refuses. The filter helper builds a filter from the data source's
 * own descriptor and adds one value condition per value. assertRejected expects the query itself
 * to throw DataSourceException.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.hp.systinet.lifecycle.ModuleTestSupport;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.sc.datasource.ColumnValue;
import com.hp.systinet.sc.datasource.DataSource;
import com.hp.systinet.sc.datasource.DataSourceException;
import com.hp.systinet.sc.datasource.Filter;
import com.hp.systinet.sc.datasource.Order;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.ResultSet;
import com.hp.systinet.sc.datasource.filter.GenericOperator;
import com.hp.systinet.sc.datasource.filter.PropertyFilterDescriptor;
import com.hp.systinet.sc.datasource.filter.StringOperator;
import com.hp.systinet.sc.datasource.filter.ValueCondition;
import com.hp.systinet.sc.datasource.impl.ColumnImpl;
import com.hp.systinet.sc.datasource.impl.PaginatorImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ProcessListDataSourceTest extends ModuleTestSupport {

    /**
     * Bean id of the data source; each bean(ID, params) call yields a new instance with no filters
     * or order.
     */
    private static final String ID = "dataSource.governanceProcesses";

    @Test
    public void listsFiltersSortsAndPagesProcessesFromTheDatabase() {
        // Four processes, one per status: Beta published and in use, Alpha draft, Gamma
        // deprecated, and Delta published but unused.
        GovernanceProcess beta = process("Beta", SERVICE, "Dev");
        beta.setDescription("<p>Runs <b>orders</b></p>");
        lifecycleApi.saveOrUpdateProcess(beta);
        Uuid service = artifact(SERVICE, "Orders");
        // Beta is made the default for Orders and also governs Orders; this is the setup behind
        // its in-use status 4.
        lifecycleApi.defaultProcessForArtifact(repository.getArtifact(service), beta.getId());
        lifecycleApi.governArtifact(service, beta.getId());
        GovernanceProcess alpha = process("Alpha", APPLICATION, "Dev");
        // Making Alpha unavailable gives it the draft status 2.
        alpha.setAvailable(false);
        lifecycleApi.saveOrUpdateProcess(alpha);
        GovernanceProcess gamma = process("Gamma", SERVICE, "Dev");
        // Gamma stays available, but its deprecated flag gives it status 0.
        gamma.setDeprecated(true);
        lifecycleApi.saveOrUpdateProcess(gamma);
        process("Delta", SERVICE, "Dev");

        DataSource all = bean(ID, Collections.<String, Object>emptyMap());
        // With no order set, the rows come back sorted by name ascending.
        List<ResultRow> rows = all.getResult(new PaginatorImpl(0, 10)).getRows();
        assertEquals("[Alpha, Beta, Delta, Gamma]", column(rows, "name").toString());
        // Codes and labels pair up as 0 Deprecated, 2 Draft, 3 Published and 4 Published (in use).
        assertEquals("[2, 4, 3, 0]", column(rows, "processStatus").toString());
        assertEquals("[Draft, Published (in use), Published, Deprecated]", column(rows, "processStatusLabel").toString());
        assertEquals("[false, true, false, false]", column(rows, "isAutomatic").toString());
        assertEquals("Business Service", rows.get(1).get("artifactTypeLabel"));
        // The HTML description is returned with its tags stripped: "<p>Runs <b>orders</b></p>"
        // becomes "Runs orders".
        assertEquals("Runs orders", rows.get(1).get("description"));

        // Type and status filters, the published status bringing its in-use twin, name descending,
        // the second page of one row.
        DataSource filtered = bean(ID, Collections.<String, Object>emptyMap());
        filter(filtered, "artifactTypeId", null, SERVICE);
        // Status 3 also admits the in-use status 4, so Beta passes alongside Delta; Gamma fails on
        // status and Alpha on type.
        filter(filtered, "processStatus", null, 3);
        // "T" matches Beta and Delta, which contain only a lower-case t, so the name condition is
        // a case-insensitive contains.
        filter(filtered, "name", null, "T");
        filtered.setOrder(new Order("name", Order.Direction.DESC));
        // Page 1 of size 1 is the second row of Delta, Beta in descending order, while the total
        // count still reports both matches.
        ResultSet page = filtered.getResult(new PaginatorImpl(1, 1));
        assertEquals("[Beta]", column(page.getRows(), "name").toString());
        assertEquals(2, page.getPaginationMetadata().getTotalCount());

        // A constructor parameter can preset the status filter; here the value is the string "0".
        DataSource deprecated = bean(ID, Collections.<String, Object>singletonMap("processStatus", "0"));
        assertEquals("[Gamma]", column(deprecated.getResult(new PaginatorImpl(0, 10)).getRows(), "name").toString());

        List<ColumnValue> types = all.getPossibleColumnValues(new ColumnImpl("artifactTypeId", null));
        // Possible type values pair each label with its type id, and Application comes first.
        assertEquals(new ColumnValue("Application", APPLICATION), types.get(0));
        // Three status choices are offered, although rows carry four distinct codes.
        assertEquals(3, all.getPossibleColumnValues(new ColumnImpl("processStatus", null)).size());
        // Null means the name column has no fixed list of values.
        assertNull(all.getPossibleColumnValues(new ColumnImpl("name", null)));
    }

    @Test
    public void sortsByTypeLabelButRejectsStatusLabelSortsUnknownColumnsAndWrongNameFilters() {
        // The label Agreement sorts before Application and Business Service, while the id
        // xmlService sorts after application and businessService.
        repository.addArtifactType("xmlService", "Agreement");
        process("Alpha", SERVICE, "Dev");
        process("Beta", APPLICATION, "Dev");
        process("Gamma", "xmlService", "Dev");
        // Type label order differs from type id order, which would give Gamma, Alpha, Beta.
        DataSource byTypeLabel = bean(ID, Collections.<String, Object>emptyMap());
        byTypeLabel.setOrder(new Order("artifactTypeLabel", Order.Direction.DESC));
        // Descending by label gives Business Service (Alpha), then Application (Beta), then
        // Agreement (Gamma).
        assertEquals("[Alpha, Beta, Gamma]", column(byTypeLabel.getResult(new PaginatorImpl(0, 10)).getRows(), "name").toString());
        DataSource byStatusLabel = bean(ID, Collections.<String, Object>emptyMap());
        byStatusLabel.setOrder(new Order("processStatusLabel", Order.Direction.ASC));
        // Sorting by the status label is accepted when set and refused only when the query runs.
        assertRejected(byStatusLabel);
        try {
            // baseUuid is refused earlier, while the filter is being added.
            filter(bean(ID, Collections.<String, Object>emptyMap()), "baseUuid", null, "x");
            fail("filter on baseUuid accepted");
        } catch (DataSourceException expected) {
            // the column cannot be filtered on
        }
        DataSource twoNames = bean(ID, Collections.<String, Object>emptyMap());
        filter(twoNames, "name", null, "Alpha", "Beta");
        // Two values on the name filter are refused at query time.
        assertRejected(twoNames);
        DataSource equalsName = bean(ID, Collections.<String, Object>emptyMap());
        filter(equalsName, "name", StringOperator.EQUALS, "Alpha");
        // A single name value is refused as well once StringOperator.EQUALS is set explicitly.
        assertRejected(equalsName);
    }

    @SuppressWarnings("unchecked")
    private static void filter(DataSource dataSource, String column, GenericOperator operator, Object... values) {
        // The descriptor names only the column; the created filter's value list supplies the new
        // conditions.
        Filter<Object> filter = dataSource.createFilter(new PropertyFilterDescriptor(column, null, null));
        for (Object value : values) {
            ValueCondition<Object> condition = filter.getValues().newValue();
            condition.setValue(value);
            // A null operator keeps the condition's default, which the name filter accepts.
            if (operator != null) {
                condition.setOperator(operator);
            }
            filter.getValues().add(condition);
        }
        dataSource.addFilter(filter);
    }

    private static void assertRejected(DataSource dataSource) {
        try {
            dataSource.getResult(new PaginatorImpl(0, 10));
            fail("query accepted");
        } catch (DataSourceException expected) {
            // the data source refuses the order or filter
        }
    }

    private static List<Object> column(List<ResultRow> rows, String name) {
        List<Object> values = new ArrayList<Object>();
        // Each ResultRow is read as a map from column name to value.
        for (Map<String, Object> row : rows) {
            values.add(row.get(name));
        }
        return values;
    }
}
