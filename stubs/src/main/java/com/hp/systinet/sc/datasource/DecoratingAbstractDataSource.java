/*
 * Stand-in for the host platform's base of data sources that decorate other data sources.
 */
package com.hp.systinet.sc.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DecoratingAbstractDataSource extends AbstractDataSource implements DecoratingDataSource {

    /**
     * Column metadata by column name, built by the subclass.
     */
    protected Map<String, ColumnMetadata> namedMetadata;

    private List<DataSource> decoratedDSs = new ArrayList<DataSource>();

    public List<DataSource> listDecoratedDSs() {
        return decoratedDSs;
    }

    public void setDecoratedDSs(List<DataSource> decoratedDSs) {
        this.decoratedDSs = decoratedDSs;
    }
}
