/*
 * Builds one data-source row per state of the governance process given in the "process" parameter,
 * in the order getStates returns them. Each row carries the state's name and id, its voters, its
 * read-only and read-write principal sets, its owner and its share value. getResult fetches the
 * process through getProcess, which rejects a missing or wrongly typed value. No filtering or
 * sorting is applied, and all states come back in one page.
 */
package com.hp.systinet.lifecycle.ui.admin.responsibilities;

import com.hp.systinet.lifecycle.ui.common.DatasourceHelper;
import com.hp.systinet.platform.lifecycle.GovernanceProcess;
import com.hp.systinet.platform.lifecycle.process.GovernanceState;
import com.hp.systinet.platform.sccore.ScCoreL10n;
import com.hp.systinet.sc.datasource.AbstractDataSource;
import com.hp.systinet.sc.datasource.ColumnMetadata;
import com.hp.systinet.sc.datasource.Filter;
import com.hp.systinet.sc.datasource.Paginator;
import com.hp.systinet.sc.datasource.ResultRow;
import com.hp.systinet.sc.datasource.ResultSet;
import com.hp.systinet.sc.datasource.filter.FilterDescriptor;
import com.hp.systinet.sc.datasource.impl.PaginationMetadataImpl;
import com.hp.systinet.sc.datasource.impl.ResultSetImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides information about process responsibilities.
 *
 */
public class ResponsibilitiesDatasourceImpl extends AbstractDataSource implements ResponsibilitiesDatasource {
    /**
     * Shared static list, filled once below with the seven column names. The order of the adds is
     * the order of the metadata passed to every result.
     */
    private static List<ColumnMetadata> columnMetadatas = new ArrayList<ColumnMetadata>();


    static {
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(COLUMN_STAGE));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(COLUMN_STAGE_ID));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(COLUMN_APPROVERS));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(COLUMN_READ_ACCESS));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(COLUMN_WRITE_ACCESS));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(COLUMN_OWNER));
        columnMetadatas.add(DatasourceHelper.createColumnMetadata(COLUMN_SHARING));
    }

    /**
     * Constructor.
     * @param params data source's params
     */
    private ResponsibilitiesDatasourceImpl(Map<String, Object> params) {
        // Only stores the params; the process is looked up later, each time getResult runs.
        setParams(params);
    }

    @Override
    public Filter createFilter(FilterDescriptor id) {
        // Any descriptor yields null, so no filter is built for this source.
        return null;
    }

    @Override
    public ResultSet getResult(Paginator paginator) {
        GovernanceProcess governanceProcess = getProcess();
        List<GovernanceState> governanceStates = governanceProcess.getStates();

        final List<ResultRow> data = new ArrayList<ResultRow>();

        for (GovernanceState governanceState : governanceStates) {
            final Map<String, Object> m = new HashMap<String, Object>();
            // stage takes the name of the underlying state, while stageId takes the governance
            // state's own id.
            m.put(COLUMN_STAGE, governanceState.getState().getName());
            m.put(COLUMN_STAGE_ID, governanceState.getId());
            // These collections go into the row exactly as the getters return them; no copy is
            // made here.
            m.put(COLUMN_APPROVERS, governanceState.getVoters());
            m.put(COLUMN_READ_ACCESS, governanceState.getPrincipalsWithReadOnlyAccess());
            m.put(COLUMN_WRITE_ACCESS, governanceState.getPrincipalsWithReadWriteAccess());
            m.put(COLUMN_OWNER, governanceState.getPrincipalOwner());
            m.put(COLUMN_SHARING, governanceState.getShare());
            data.add(new ResultRow(m));
        }

        // For a process with 3 states the metadata gets offset 0, the paginator's count, then 3
        // and 3, so every state is in the one page.
        return new ResultSetImpl(data, new PaginationMetadataImpl(0, paginator.getCount(),
                governanceStates.size(), governanceStates.size()), columnMetadatas);
    }



    /**
     * Gets governance process.
     *
     * @return governance process
     * @exception RuntimeException if process parameter is missing
     */
    private GovernanceProcess getProcess() {
        Object param = getParams().get(PROCESS_PARAM);
        // instanceof also rejects null, so a missing parameter and a value of the wrong type both
        // end in the RuntimeException with the localized required-parameter message.
        if (param instanceof GovernanceProcess) {
            return (GovernanceProcess) param;
        } else {
            throw new RuntimeException(new ScCoreL10n("dataSource.requiredParameterMissing").arg(PROCESS_PARAM).getString());
        }
    }


}
