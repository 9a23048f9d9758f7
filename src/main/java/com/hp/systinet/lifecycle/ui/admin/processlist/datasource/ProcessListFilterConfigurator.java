/*
 * Translates generic data source filters into the fields of a DAO ProcessListFilter.
 * configureFilter visits the filters in order, and applyFilter picks a handler by the column name
 * of each PropertyFilterDescriptor. Each handler checks the value count and operator it supports
 * and sets one field, throwing DataSourceException for anything else. The operators checked here
 * match the ones the filter factory allows for each column.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.datasource;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.lifecycle.ui.admin.processlist.dao.ProcessListFilter;
import com.hp.systinet.lifecycle.ui.common.ProcessStatus;
import com.hp.systinet.sc.datasource.DataSourceException;
import com.hp.systinet.sc.datasource.Filter;
import com.hp.systinet.sc.datasource.filter.FilterValues;
import com.hp.systinet.sc.datasource.filter.GenericOperator;
import com.hp.systinet.sc.datasource.filter.PropertyFilterDescriptor;
import com.hp.systinet.sc.datasource.filter.StringOperator;
import com.hp.systinet.sc.datasource.filter.ValueCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.Validate;

/**
 * Initializes {@link com.hp.systinet.lifecycle.ui.admin.processlist.dao.ProcessListFilter} with information from list of
 * {@link com.hp.systinet.sc.datasource.Filter}.
 *
 */
class ProcessListFilterConfigurator {

    /**
     * Filters are applied one after another onto the same object, so the first unsupported filter
     * throws and leaves the ProcessListFilter partly filled.
     */
    public void configureFilter(Iterable<Filter> filters, ProcessListFilter processListFilter) {
        Validate.notNull(filters);
        Validate.notNull(processListFilter);
        for (Filter filter : filters) {
            applyFilter(filter, processListFilter);
        }
    }

    private void applyFilter(Filter filter, ProcessListFilter processListFilter) {
        // The cast assumes a property descriptor; any other descriptor type fails here with
        // ClassCastException, before the column checks run.
        PropertyFilterDescriptor filterDescriptor = (PropertyFilterDescriptor) filter.getFilterDescriptor();
        String columnName = filterDescriptor.getName();
        if (ProcessListDataSource.COLUMN_NAME.equals(columnName)) {
            applyNameFilter(columnName, filter, processListFilter);
        } else if (ProcessListDataSource.COLUMN_ARTIFACT_TYPE_ID.equals(columnName)) {
            applyArtifactTypeFilter(columnName, filter, processListFilter);
        } else if (ProcessListDataSource.COLUMN_IS_AUTOMATIC.equals(columnName)) {
            applyIsAutomaticFilter(columnName, filter, processListFilter);
        } else if (ProcessListDataSource.COLUMN_PROCESS_STATUS_ID.equals(columnName)) {
            applyProcessStatiFilter(columnName, filter, processListFilter);
        } else if (ProcessListDataSource.COLUMN_DESCRIPTION.equals(columnName)) {
            applyDescriptionFilter(columnName, filter, processListFilter);
        } else {
            // Columns without a handler, such as id, baseUuid and both label columns, are rejected
            // here.
            throw new DataSourceException(ScLifecycleL10n.newL10n("dataSource.unsupported-filter-column", columnName));
        }
    }

    /**
     * Exactly one LIKE condition is accepted, and its value is passed on as given, with no
     * wildcard added here.
     */
    private static void applyNameFilter(String columnName, Filter<String> filter, ProcessListFilter processListFilter) {
        FilterValues<String> values = filter.getValues();
        checkValuesSizeEqual(columnName, values, 1);

        ValueCondition<String> valueCondition = values.get(0);
        checkOperator(columnName, valueCondition, StringOperator.LIKE);

        String value = valueCondition.getValue();
        processListFilter.setName(value);
    }

    private static void applyArtifactTypeFilter(String columnName, Filter<String> filter, ProcessListFilter processListFilter) {
        // The list is set before the loop, so a filter with no values still sets an empty list,
        // and each call replaces any list set by an earlier artifact type filter.
        List<String> artifactTypes = new ArrayList<String>();
        processListFilter.setArtifactTypes(artifactTypes);

        FilterValues<String> values = filter.getValues();
        for (ValueCondition<String> valueCondition : values) {
            checkOperator(columnName, valueCondition, StringOperator.EQUALS);
            String value = valueCondition.getValue();
            artifactTypes.add(value);
        }
    }

    private static void applyIsAutomaticFilter(String columnName, Filter<Boolean> filter, ProcessListFilter processListFilter) {
        FilterValues<Boolean> values = filter.getValues();
        // Accepts zero or one value; with none, the automatic flag is left as it was.
        checkValuesSizeLessThan(columnName, values, 2);
        if (!values.isEmpty()) {
            ValueCondition<Boolean> valueCondition = values.get(0);
            checkOperator(columnName, valueCondition, StringOperator.EQUALS);

            Boolean value = valueCondition.getValue();
            processListFilter.setAutomatic(value);
        }
    }

    private static void applyProcessStatiFilter(String columnName, Filter<Integer> filter, ProcessListFilter processListFilter) {
        Set<ProcessStatus> processStati = new HashSet<ProcessStatus>();

        FilterValues<Integer> values = filter.getValues();
        for (ValueCondition<Integer> valueCondition : values) {
            // StringOperator.EQUALS is required even for integer codes because the factory builds
            // this filter with that operator.
            checkOperator(columnName, valueCondition, StringOperator.EQUALS);
            ProcessStatus value = ProcessStatus.valueOfCode(valueCondition.getValue());
            processStati.add(value);
        }
        // Choosing a base status also selects its in-use variant and the reverse, so the list
        // holds both or neither of each pair. For example, codes for DRAFT and PUBLISHED yield
        // DRAFT, PUBLISHED and PUBLISHED_IN_USE, in HashSet order.
        if (processStati.contains(ProcessStatus.PUBLISHED)) {
            processStati.add(ProcessStatus.PUBLISHED_IN_USE);
        } else if (processStati.contains(ProcessStatus.PUBLISHED_IN_USE)) {
            processStati.add(ProcessStatus.PUBLISHED);
        }
        if (processStati.contains(ProcessStatus.DEPRECATED)) {
            processStati.add(ProcessStatus.DEPRECATED_IN_USE);
        } else if (processStati.contains(ProcessStatus.DEPRECATED_IN_USE)) {
            processStati.add(ProcessStatus.DEPRECATED);
        }
        processListFilter.setProcessStati(new ArrayList<ProcessStatus>(processStati));
    }

    /**
     * Same rules as the name filter: one LIKE condition, with the value passed on unchanged.
     */
    private static void applyDescriptionFilter(String columnName, Filter<String> filter, ProcessListFilter processListFilter) {
        FilterValues<String> values = filter.getValues();
        checkValuesSizeEqual(columnName, values, 1);

        ValueCondition<String> valueCondition = values.get(0);
        checkOperator(columnName, valueCondition, StringOperator.LIKE);

        String value = valueCondition.getValue();
        processListFilter.setDescription(value);
    }

    private static void checkOperator(String columnName, ValueCondition<?> valueCondition, GenericOperator operator) {
        // Calling equals on the expected operator means a condition with a null operator is
        // rejected rather than causing a NullPointerException.
        if (!operator.equals(valueCondition.getOperator())) {
            throw new DataSourceException(ScLifecycleL10n.newL10n("dataSource.unsupported-filter", columnName));
        }
    }

    private static void checkValuesSizeEqual(String columnName, FilterValues<?> values, int count) {
        if (values.size() != count) {
            throw new DataSourceException(ScLifecycleL10n.newL10n("dataSource.unsupported-filter", columnName));
        }
    }

    private static void checkValuesSizeLessThan(String columnName, FilterValues<?> values, int count) {
        // Rejects when the size is at least count, so a count of 2 allows zero or one value.
        if (values.size() >= count) {
            throw new DataSourceException(ScLifecycleL10n.newL10n("dataSource.unsupported-filter", columnName));
        }
    }
}
