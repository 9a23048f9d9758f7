/*
 * Stand-in for the host platform's data source that decorates other data sources.
 */
package com.hp.systinet.sc.datasource;

import java.util.List;

public interface DecoratingDataSource {

    List<DataSource> listDecoratedDSs();
}
