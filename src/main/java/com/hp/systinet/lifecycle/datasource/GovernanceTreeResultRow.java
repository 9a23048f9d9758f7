/*
 * Tree row whose backing bean is the artifact held by a NavigationRecord, with the given map as
 * its data.
 */
package com.hp.systinet.lifecycle.datasource;

import com.hp.systinet.sc.datasource.impl.traversal.CompositeTreeResultRow;

import java.util.Map;

public class GovernanceTreeResultRow extends CompositeTreeResultRow {
    public GovernanceTreeResultRow(Map<String, Object> map, NavigationRecord data) {
        super(map, data.getArtifactBase());
    }

}
