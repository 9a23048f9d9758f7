/*
 * Stand-in for the host platform's settings of a bulk operation run.
 */
package com.hp.systinet.platform.bulk;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.List;

public interface BulkOperationSettings {

    int getUuidsSize();

    /**
     * The artifacts to operate on.
     */
    List<Uuid> getUuids();
}
