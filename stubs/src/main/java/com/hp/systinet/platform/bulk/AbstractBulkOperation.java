/*
 * Stand-in for the host platform's bulk operation runner. A class marked @Chunked is given its
 * artifacts chunk by chunk, in order; any other gets them all at once.
 */
package com.hp.systinet.platform.bulk;

import com.hp.systinet.platform.bulk.annotations.Chunked;
import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBulkOperation {
    private int chunkSize = 50;
    private BulkOperationResultInfo lastResultInfo;

    public void setChunkSize(int chunkSize) {
        if (chunkSize < 1) {
            throw new IllegalArgumentException("Chunk size must be positive: " + chunkSize);
        }
        this.chunkSize = chunkSize;
    }

    /**
     * Operates on the settings' artifacts. An exception of the operation ends the run; what was
     * recorded before it stays in getLastResultInfo().
     */
    public BulkOperationResultInfo run(BulkOperationSettings settings) {
        BulkOperationResultInfo info = new BulkOperationResultInfo();
        lastResultInfo = info;
        List<Uuid> uuids = settings.getUuids();
        if (getClass().isAnnotationPresent(Chunked.class)) {
            for (int from = 0; from < uuids.size(); from += chunkSize) {
                operate(new ArrayList<Uuid>(uuids.subList(from, Math.min(from + chunkSize, uuids.size()))), settings, info);
            }
        } else {
            operate(new ArrayList<Uuid>(uuids), settings, info);
        }
        return info;
    }

    /**
     * The outcome of the latest run, also when it ended with an exception.
     */
    public BulkOperationResultInfo getLastResultInfo() {
        return lastResultInfo;
    }

    protected abstract void operate(List<Uuid> uuids, BulkOperationSettings settings, BulkOperationResultInfo info);
}
