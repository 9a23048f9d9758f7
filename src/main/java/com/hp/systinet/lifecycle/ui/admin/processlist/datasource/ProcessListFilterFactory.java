/*
 * Builds empty filters for the five process-list columns that can be filtered. createFilter
 * accepts only property descriptors, looks up a sub-factory by column name in a static map and
 * returns its filter. Each sub-factory fixes the value type, a single allowed operator and OR
 * compounding, so the filter configurator can later read conditions with the operators it expects.
 */
package com.hp.systinet.lifecycle.ui.admin.processlist.datasource;

import com.hp.systinet.lifecycle.ScLifecycleL10n;
import com.hp.systinet.sc.datasource.DataSourceException;
import com.hp.systinet.sc.datasource.Filter;
import com.hp.systinet.sc.datasource.FilterFactory;
import com.hp.systinet.sc.datasource.filter.FilterDescriptor;
import com.hp.systinet.sc.datasource.filter.FilterValues;
import com.hp.systinet.sc.datasource.filter.PropertyFilterDescriptor;
import com.hp.systinet.sc.datasource.filter.StringOperator;
import com.hp.systinet.sc.datasource.filter.ValueOperator;
import com.hp.systinet.sc.datasource.impl.FilterImpl;
import com.hp.systinet.sc.datasource.impl.filter.FilterValuesImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for {@link com.hp.systinet.sc.datasource.Filter}s for ProcessList {@link com.hp.systinet.sc.datasource.DataSource}.
 *
 */
class ProcessListFilterFactory {

    /**
     * Filled once in the static block and shared by all instances; the sub-factories keep no
     * fields, so one instance of each serves every call.
     */
    private static final Map<String, FilterFactory<?>> FILTER_FACTORIES = new HashMap<String, FilterFactory<?>>();

    static {
        FILTER_FACTORIES.put(ProcessListDataSource.COLUMN_NAME, new NameFilterFactory());
        FILTER_FACTORIES.put(ProcessListDataSource.COLUMN_ARTIFACT_TYPE_ID, new ArtifactTypesFilterFactory());
        FILTER_FACTORIES.put(ProcessListDataSource.COLUMN_IS_AUTOMATIC, new IsAutomaticFilterFactory());
        FILTER_FACTORIES.put(ProcessListDataSource.COLUMN_PROCESS_STATUS_ID, new ProcessStatiFilterFactory());
        FILTER_FACTORIES.put(ProcessListDataSource.COLUMN_DESCRIPTION, new DescriptionFilterFactory());
    }

    /**
     * Creates {@link com.hp.systinet.sc.datasource.Filter} using passed identificator.
     *
     * @param id dataSource specific identificator
     * @return new filter for passed identificator
     */
    public <T> Filter<T> createFilter(FilterDescriptor id) {
        // Rejects other descriptor kinds and also a null id, since instanceof is false for null.
        if (!(id instanceof PropertyFilterDescriptor)) {
            throw new DataSourceException(ScLifecycleL10n.newL10n("dataSource.unsupported-filter-descriptor-type", id));
        }
        PropertyFilterDescriptor filterDescriptor = (PropertyFilterDescriptor) id;
        String columnName = filterDescriptor.getName();
        FilterFactory<?> filterFactory = FILTER_FACTORIES.get(columnName);
        if (filterFactory != null) {
            // The cast is unchecked: T is chosen by the caller and must match the column's value
            // type, such as Integer for processStatus or Boolean for isAutomatic.
            return (Filter<T>) filterFactory.createFilter(id);
        } else {
            // Reached for columns with no entry, including id, baseUuid and the two label columns.
            throw new DataSourceException(ScLifecycleL10n.newL10n("dataSource.unsupported-filter-column", columnName));
        }
    }

    private static class NameFilterFactory implements FilterFactory<String> {
        public Filter<String> createFilter(FilterDescriptor id) {
            // Name values are strings and allow only LIKE, which is also passed as the third
            // argument. Despite OR compounding, the configurator still accepts only one condition.
            FilterValues<String> filterValues = new FilterValuesImpl<String>(String.class, Arrays.<ValueOperator>asList(
                    StringOperator.LIKE), StringOperator.LIKE);
            filterValues.setCompoundingOperator(FilterValues.BooleanOperator.OR);
            return new FilterImpl<String>(id, filterValues);
        }
    }

    private static class ArtifactTypesFilterFactory implements FilterFactory<String> {

        public Filter<String> createFilter(FilterDescriptor id) {
            // Several EQUALS conditions may be added; OR compounding fits a list of alternative
            // types, which the configurator collects into one list.
            FilterValues<String> filterValues = new FilterValuesImpl<String>(String.class, Arrays.<ValueOperator>asList(
                    StringOperator.EQUALS), StringOperator.EQUALS);
            filterValues.setCompoundingOperator(FilterValues.BooleanOperator.OR);
            return new FilterImpl<String>(id, filterValues);
        }
    }

    private static class IsAutomaticFilterFactory implements FilterFactory<Boolean> {
        public Filter<Boolean> createFilter(FilterDescriptor id) {
            // The values are Booleans, yet the operator is StringOperator.EQUALS, the one that
            // applyIsAutomaticFilter checks for.
            FilterValues<Boolean> filterValues = new FilterValuesImpl<Boolean>(Boolean.class, Arrays.<ValueOperator>asList(
                    StringOperator.EQUALS), StringOperator.EQUALS);
            filterValues.setCompoundingOperator(FilterValues.BooleanOperator.OR);
            return new FilterImpl<Boolean>(id, filterValues);
        }
    }

    private static class ProcessStatiFilterFactory implements FilterFactory<Integer> {
        public Filter<Integer> createFilter(FilterDescriptor id) {
            // Integer status codes with StringOperator.EQUALS. Several codes may be given, and the
            // configurator widens published and deprecated to their in-use variants.
            FilterValues<Integer> filterValues = new FilterValuesImpl<Integer>(Integer.class, Arrays.<ValueOperator>asList(
                    StringOperator.EQUALS), StringOperator.EQUALS);
            filterValues.setCompoundingOperator(FilterValues.BooleanOperator.OR);
            return new FilterImpl<Integer>(id, filterValues);
        }
    }

    private static class DescriptionFilterFactory implements FilterFactory<String> {
        public Filter<String> createFilter(FilterDescriptor id) {
            // Same set-up as the name filter; the configurator accepts a single LIKE condition.
            FilterValues<String> filterValues = new FilterValuesImpl<String>(String.class, Arrays.<ValueOperator>asList(
                    StringOperator.LIKE), StringOperator.LIKE);
            filterValues.setCompoundingOperator(FilterValues.BooleanOperator.OR);
            return new FilterImpl<String>(id, filterValues);
        }
    }

}
