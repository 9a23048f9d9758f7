/*
 * Serves the governance process list to the generic data source framework by turning its filters,
 * order and paging into a DAO query. getResult gathers filters from this source and from its
 * decorated sources and hands them to the filter configurator to fill a ProcessListFilter. It then
 * maps the sort order and page window, calls the DAO, and wraps the converted rows with paging and
 * column metadata. Filter creation is delegated to the filter factory and choice lists to the
 * column values getter, both injected by setters. A process status passed as a constructor
 * parameter is kept in a field for a preset status filter.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.datasource;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.lifecycle.ui.admin.processlist.dao.ProcessListDao;
import com.hp.systinet.lifecycle.ui.admin.processlist.dao.ProcessListFilter;
import com.hp.systinet.persistence.dao.selection.Order;
import com.hp.systinet.persistence.dao.selection.PaginatedResult;
import com.hp.systinet.persistence.dao.selection.Pagination;
import com.hp.systinet.sc.datasource.Column;
import com.hp.systinet.sc.datasource.ColumnMetadata;
import com.hp.systinet.sc.datasource.ColumnValue;
import com.hp.systinet.sc.datasource.DataSource;
import com.hp.systinet.sc.datasource.DataSourceException;
import com.hp.systinet.sc.datasource.DecoratingAbstractDataSource;
import com.hp.systinet.sc.datasource.Filter;
import com.hp.systinet.sc.datasource.PaginationMetadata;
import com.hp.systinet.sc.datasource.Paginator;
import com.hp.systinet.sc.datasource.PropertyKind;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.ResultSet;
import com.hp.systinet.sc.datasource.filter.FilterDescriptor;
import com.hp.systinet.sc.datasource.filter.FilterValues;
import com.hp.systinet.sc.datasource.filter.PropertyFilterDescriptor;
import com.hp.systinet.sc.datasource.filter.ValueCondition;
import com.hp.systinet.sc.datasource.impl.ColumnMetadataImpl;
import com.hp.systinet.sc.datasource.impl.PaginationMetadataImpl;
import com.hp.systinet.sc.datasource.impl.ResultSetImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.springframework.beans.factory.annotation.Required;

/**
 * {@link com.hp.systinet.sc.datasource.DataSource} connecting with {@link com.hp.systinet.lifecycle.ui.admin.processlist.dao.ProcessListDao}.
 *
 */
public class ProcessListDataSourceImpl extends DecoratingAbstractDataSource implements ProcessListDataSource {

    private static final String GOVERNANCE_PROCESS_LIST = "governanceProcessList";

    /**
     * Columns accepted by createOrder; the set is filled once in the static block and not changed
     * afterwards.
     */
    private static final Set<String> SORTABLE_COLUMNS = new HashSet<String>();

    private ProcessListColumnValuesGetter columnValuesGetter;

    private ProcessListFilterFactory processListFilterFactory;

    private ProcessListFilterConfigurator processListFilterConfigurator;

    private ProcessListDao processListDao;

    static {
        SORTABLE_COLUMNS.add(COLUMN_ID);
        SORTABLE_COLUMNS.add(COLUMN_BASE_UUID);
        SORTABLE_COLUMNS.add(COLUMN_NAME);
        SORTABLE_COLUMNS.add(COLUMN_ARTIFACT_TYPE_ID);
        SORTABLE_COLUMNS.add(COLUMN_ARTIFACT_TYPE_LABEL);
        SORTABLE_COLUMNS.add(COLUMN_IS_AUTOMATIC);
        SORTABLE_COLUMNS.add(COLUMN_PROCESS_STATUS_ID);
        // no label column as it represents the same
        SORTABLE_COLUMNS.add(COLUMN_DESCRIPTION);
    }

    @Required
    public void setColumnValuesGetter(ProcessListColumnValuesGetter columnValuesGetter) {
        this.columnValuesGetter = columnValuesGetter;
    }

    @Required
    public void setProcessListFilterFactory(ProcessListFilterFactory processListFilterFactory) {
        this.processListFilterFactory = processListFilterFactory;
    }

    @Required
    public void setProcessListFilterConfigurator(ProcessListFilterConfigurator processListFilterConfigurator) {
        this.processListFilterConfigurator = processListFilterConfigurator;
    }

    @Required
    public void setProcessListDao(ProcessListDao processListDao) {
        this.processListDao = processListDao;
    }

    private void init() {
        if (processStatusId != null) {
            setupProcessStatusFilter(processStatusId);
        }
    }

    //property value for filter set in parametrized constructor
    private Integer processStatusId;

    /**
     * Constructor used to pass additionnal parameters through constructor for the data source creation.
     *
     * @param params Data source creation parameters or <code>null</code> if no parameters passed.
     */
    public ProcessListDataSourceImpl(Map<String, Object> params) {
        // With null params no status is preset; a map without a "processStatus" key also leaves
        // the field null.
        if (params != null) {
            //this is how we pass parameters via constructor, init() used to initialize the parameters
            this.processStatusId = getProcessStatusIdParam(params);
        }
    }

    /**
     * Fails fast on null, then delegates, so only descriptors and columns that the factory knows
     * are accepted.
     */
    public Filter createFilter(FilterDescriptor id) {
        Validate.notNull(id);
        return processListFilterFactory.createFilter(id);
    }

    public ResultSet getResult(Paginator paginator) {
        Validate.notNull(paginator);
        // Filter and order are rebuilt on every call, so filters added or an order changed between
        // calls take effect in the next result.
        ProcessListFilter filter = createProcessListFilter();
        Pagination pagination = createPagination(paginator);
        Order order = createOrder();
        PaginatedResult<Map<String, Object>> paginatedResult = processListDao.findGovernanceProcesses(filter, order, pagination);
        List<ResultRow> resultSetData = ProcessListResultConverter.convertResultRecords(paginatedResult.getRecords());
        // The returned count is the size of the page actually fetched, which may be smaller than
        // the requested count on the last page; the total comes from the DAO.
        PaginationMetadata paginationMetadata =
                new PaginationMetadataImpl(paginator.getFirst(), paginator.getCount(), paginatedResult.getRecords().size(),
                        paginatedResult.getTotalCount());
        List<ColumnMetadata> columnMetadata = getColumnMetadata();
        return new ResultSetImpl(resultSetData, paginationMetadata, columnMetadata);
    }

    public boolean isRunnable() {
        return true;
    }

    public List<ColumnValue> getPossibleColumnValues(Column column) {
        Validate.notNull(column);
        return columnValuesGetter.getPossibleColumnValues(column.getName());
    }

    private void setupProcessStatusFilter(Integer processStatusId) {
        // The filter comes from createFilter, so its values are Integers and allow only EQUALS.
        // The single condition holds the status code, and addFilter adds the filter to this
        // source's own filters.
        Filter<Object> filter = createFilter(new PropertyFilterDescriptor(COLUMN_PROCESS_STATUS_ID, null, null));
        FilterValues<Object> filterValues = filter.getValues();
        ValueCondition<Object> valueCondition = filterValues.newValue();
        valueCondition.setValue(processStatusId);
        filterValues.add(valueCondition);
        addFilter(filter);
    }

    private Order createOrder() {
        // With no order set, results sort by name ascending. For example, a DESC order on
        // "description" becomes Order("description", true), while any other direction gives false.
        com.hp.systinet.sc.datasource.Order order = getOrder();
        if (order == null) order = new com.hp.systinet.sc.datasource.Order(COLUMN_NAME, com.hp.systinet.sc.datasource.Order.Direction.ASC);
        String columnName = order.getId();
        // Only columns in SORTABLE_COLUMNS may be sorted on. The process status label is left out,
        // so sorting by it throws instead of reaching the DAO.
        if (!SORTABLE_COLUMNS.contains(columnName)) throw new DataSourceException(ScLifecycleL10n.newL10n("dataSource.unsupported-sort-column", columnName));
        return new Order(columnName, order.getDirection() == com.hp.systinet.sc.datasource.Order.Direction.DESC);
    }

    private ProcessListFilter createProcessListFilter() {
        ProcessListFilter processListFilter = new ProcessListFilter();
        // Own and decorated filters are merged into one list before configuring, and the
        // configurator applies them in that order, so a later filter on the same column replaces
        // the setting of an earlier one.
        List<Filter> filters = getAllFilters();
        processListFilterConfigurator.configureFilter(filters, processListFilter);
        return processListFilter;
    }

    private List<Filter> getAllFilters() {
        // The copy keeps the list returned by listFilters from being changed when decorated
        // filters are added. Own filters come first, then each decorated source's filters in
        // listDecoratedDSs order.
        List<Filter> allFilters = new ArrayList<Filter>(listFilters());
        for (DataSource decoratedSource : listDecoratedDSs()) {
            allFilters.addAll(decoratedSource.listFilters());
        }
        return allFilters;
    }

    private static Pagination createPagination(Paginator paginator) {
        // The page window maps one to one: the first index and the page size pass through
        // unchanged.
        return new Pagination(paginator.getFirst(), paginator.getCount());
    }

    private List<ColumnMetadata> getColumnMetadata() {
        // The map is built once, while namedMetadata is null, and kept there. Each call returns a
        // fresh list of its values, whose order follows the HashMap and not the order of the calls
        // below. Label columns are included even though the configurator rejects filters on them.
        if (namedMetadata == null) {
            Map<String, ColumnMetadata> metadata = new HashMap<String, ColumnMetadata>();
            addColumnMetadata(metadata, COLUMN_ID);
            addColumnMetadata(metadata, COLUMN_BASE_UUID);
            addColumnMetadata(metadata, COLUMN_NAME);
            addColumnMetadata(metadata, COLUMN_ARTIFACT_TYPE_ID);
            addColumnMetadata(metadata, COLUMN_ARTIFACT_TYPE_LABEL);
            addColumnMetadata(metadata, COLUMN_IS_AUTOMATIC);
            addColumnMetadata(metadata, COLUMN_PROCESS_STATUS_ID);
            addColumnMetadata(metadata, COLUMN_PROCESS_STATUS_LABEL);
            addColumnMetadata(metadata, COLUMN_DESCRIPTION);
            namedMetadata = metadata;
        }
        return new ArrayList<ColumnMetadata>(namedMetadata.values());
    }

    private static void addColumnMetadata(Map<String, ColumnMetadata> metadata, String columnName) {
        metadata.put(columnName, createColumnMetadata(columnName));
    }

    private static ColumnMetadata createColumnMetadata(String columnName) {
        // The column name is used for the first three arguments; every column shares the
        // governanceProcessList group name, a false flag and the bean property kind.
        return new ColumnMetadataImpl(columnName, columnName, columnName, false, GOVERNANCE_PROCESS_LIST, PropertyKind.BeanProperty);
    }

    private static Integer getProcessStatusIdParam(Map<String, Object> params) {
        // Any value type is accepted through its string form, so Integer 2 and String "2" both
        // give 2. Text that is not an integer makes Integer.valueOf throw NumberFormatException.
        Object processStatusIdObj = params.get(COLUMN_PROCESS_STATUS_ID);
        if (processStatusIdObj != null) {
            return Integer.valueOf(processStatusIdObj.toString());
        } else {
            return null;
        }
    }

}
