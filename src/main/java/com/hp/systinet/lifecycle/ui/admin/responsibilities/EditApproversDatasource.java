/*
 * Turns the approval records passed in the "approvers" parameter into data-source rows. getResult
 * copies the collection from getApprovers into a new list before sorting it by the approver
 * comparator, reversed for a descending order. For each record it writes the encoded principal,
 * the principal object and the passive timeout. No filter is offered, and the paginator
 * contributes only its count, since every record lands in one page.
 */
package com.hp.systinet.lifecycle.ui.admin.responsibilities;

import com.hp.systinet.lifecycle.ui.common.Comparators;
import com.hp.systinet.lifecycle.ui.common.DatasourceHelper;
import com.hp.systinet.platform.lifecycle.approval.ApprovalStateDataRecord;
import com.hp.systinet.platform.sccore.ScCoreL10n;
import com.hp.systinet.sc.datasource.AbstractDataSource;
import com.hp.systinet.sc.datasource.ColumnMetadata;
import com.hp.systinet.sc.datasource.Filter;
import com.hp.systinet.sc.datasource.Order;
import com.hp.systinet.sc.datasource.Paginator;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.ResultSet;
import com.hp.systinet.sc.datasource.filter.FilterDescriptor;
import com.hp.systinet.sc.datasource.impl.PaginationMetadataImpl;
import com.hp.systinet.sc.datasource.impl.ResultSetImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditApproversDatasource extends AbstractDataSource implements EditActorsDatasource {

    public static final String APPROVERS_PARAM = "approvers";
    /**
     * Hides the interface's DATASOURCE_ID, so code that names this class gets this
     * approvers-specific id.
     */
    public static final String DATASOURCE_ID = "dataSource.editApprovers";
    private static List<ColumnMetadata> columnMetadatas = new ArrayList<ColumnMetadata>();
    /**
     * Third column, beyond the two shared actor columns; it carries each record's passive timeout.
     */
    public static final String COLUMN_PASSIVE_INTERVAL = "passiveInterval";

    static {
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(EditActorsDatasource.COLUMN_ENCODED_NAME));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(EditActorsDatasource.COLUMN_PRINCIPAL));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(COLUMN_PASSIVE_INTERVAL));
    }



    @Override
    public Filter createFilter(FilterDescriptor id) {
        return null;
    }

    @Override
    public ResultSet getResult(Paginator paginator) {
        final List<ApprovalStateDataRecord> approvers = new ArrayList<ApprovalStateDataRecord>(getApprovers());
        // The branch below sorts the list again, so the final order depends only on the order
        // direction.
        Collections.sort(approvers, Comparators.APPROVER_COMPARATOR);

        final Order order = getOrder();
        // Any order other than an explicit DESC, including no order or no direction, keeps the
        // ascending comparator.
        if (order != null && order.getDirection() != null && order.getDirection().equals(Order.Direction.DESC)) {
            Collections.sort(approvers, Collections.reverseOrder(Comparators.APPROVER_COMPARATOR));

        } else {
            Collections.sort(approvers, Comparators.APPROVER_COMPARATOR);

        }

        final List<ResultRow> data = new ArrayList<ResultRow>();

        for (ApprovalStateDataRecord approver : approvers) {
            final Map<String, Object> m = new HashMap<String, Object>();
            // The principal is written twice: encoded, for use as a filter value, and as the
            // object, for display.
            m.put(COLUMN_ENCODED_NAME, approver.getPrincipal().encodePrincipal());
            m.put(COLUMN_PRINCIPAL, approver.getPrincipal());
            m.put(COLUMN_PASSIVE_INTERVAL, approver.getPassiveTimeout());
            data.add(new ResultRow(m));
        }


        // The offset is fixed at 0 and the record count is given as both totals, so the whole list
        // is one page whatever the paginator asks for.
        return new ResultSetImpl(data, new PaginationMetadataImpl(0, paginator.getCount(), approvers.size(),
                approvers.size()), columnMetadatas);
    }

    private EditApproversDatasource(Map<String, Object> params) {
        // Stores the params that getApprovers reads when getResult runs.
        setParams(params);
    }

    private Collection<? extends ApprovalStateDataRecord> getApprovers() {
        Object param = getParams().get(APPROVERS_PARAM);
        try {
            // A value that is not a Collection fails this cast and is rethrown as a
            // RuntimeException carrying the localized missing-parameter message.
            return (Collection<? extends ApprovalStateDataRecord>) param;

        } catch (Exception e) {
            throw new RuntimeException(new ScCoreL10n("dataSource.requiredParameterMissing").arg(APPROVERS_PARAM).getString());

        }
    }


}
