/*
 * Lists the principals passed in the "principals" parameter as data-source rows. getResult reads
 * them through getPrincipals and copies them into a new list, so sorting leaves the caller's
 * collection untouched. The list is sorted by the principal comparator, reversed when the current
 * order is descending. Each principal is emitted both as its encoded id and as the object itself.
 * No filter is offered, and every principal lands in the single result page.
 */
package com.hp.systinet.lifecycle.ui.admin.responsibilities;

import com.hp.systinet.lifecycle.ui.common.Comparators;
import com.hp.systinet.lifecycle.ui.common.DatasourceHelper;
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
import com.hp.systinet.security.role.Principal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditAccessDatasource extends AbstractDataSource implements EditActorsDatasource {

	public static final String PRINCIPALS_PARAM = "principals";
	/**
	 * Hides the interface's DATASOURCE_ID, so code that names this class gets this id instead of
	 * the generic actors id.
	 */
	public static final String DATASOURCE_ID = "dataSource.editAccess";
    /**
     * Shared by all instances and filled once by the static block, in the order the two columns
     * are added.
     */
    private static List<ColumnMetadata> columnMetadatas = new ArrayList<ColumnMetadata>();

    static {
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(EditActorsDatasource.COLUMN_ENCODED_NAME));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(EditActorsDatasource.COLUMN_PRINCIPAL));
    }




	@Override
	public Filter createFilter(FilterDescriptor id) {
		return null;
	}

	@Override
	public ResultSet getResult(Paginator paginator) {
        final List<Principal> principals = new ArrayList<Principal>(getPrincipals());
        final Order order = getOrder();
        // Any order other than an explicit DESC falls to the ascending branch, including no order
        // at all or an order without a direction.
        if (order != null && order.getDirection() != null && order.getDirection().equals(Order.Direction.DESC)) {
            Collections.sort(principals, Collections.reverseOrder(Comparators.PRINCIPAL_COMPARATOR));

        } else {
            Collections.sort(principals, Comparators.PRINCIPAL_COMPARATOR);

        }

        final List<ResultRow> data = new ArrayList<ResultRow>();
		for (Principal principal : principals) {
            final Map<String, Object> m = new HashMap<String, Object>();
            m.put(COLUMN_ENCODED_NAME, principal.encodePrincipal());  // for purpose of data source
            m.put(COLUMN_PRINCIPAL, principal);  // real principal object

			data.add(new ResultRow(m));
        }
		// The paginator supplies only its count. The offset is fixed at 0 and the list size is
		// passed as both totals, so all rows come back at once.
		return new ResultSetImpl(data, new PaginationMetadataImpl(0, paginator.getCount(), principals.size(),
				principals.size()), columnMetadatas);
	}

	private EditAccessDatasource(Map<String, Object> params) {
		// Stores the params that getPrincipals reads when getResult runs.
		setParams(params);
	}

    private Collection<? extends Principal> getPrincipals() {
		Object param = getParams().get(PRINCIPALS_PARAM);
		try {
			// A value that is not a Collection fails this cast and is rethrown below as a
			// RuntimeException with the localized required-parameter message.
			return (Collection<? extends Principal>)param;

        } catch (Exception e) {
			throw new RuntimeException(new ScCoreL10n("dataSource.requiredParameterMissing").arg(PRINCIPALS_PARAM).getString());

        }
	}


}
