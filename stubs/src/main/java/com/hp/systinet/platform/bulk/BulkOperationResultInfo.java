/*
 * Stand-in for the host platform's outcome of a bulk operation: a message per artifact, kept in
 * the order the artifacts were recorded.
 */
package com.hp.systinet.platform.bulk;

import com.hp.systinet.repository.sdm.properties.Uuid;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BulkOperationResultInfo {
    private int totalCount;
    private final Map<Uuid, String> successful = new LinkedHashMap<Uuid, String>();
    private final Map<Uuid, String> skipped = new LinkedHashMap<Uuid, String>();
    private final Map<Uuid, String> failed = new LinkedHashMap<Uuid, String>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void addSuccessful(Uuid uuid, String message) {
        successful.put(uuid, message);
    }

    public void addSkipped(Uuid uuid, String message) {
        skipped.put(uuid, message);
    }

    public void addFailed(Uuid uuid, String message) {
        failed.put(uuid, message);
    }

    public Map<Uuid, String> getSuccessful() {
        return Collections.unmodifiableMap(successful);
    }

    public Map<Uuid, String> getSkipped() {
        return Collections.unmodifiableMap(skipped);
    }

    public Map<Uuid, String> getFailed() {
        return Collections.unmodifiableMap(failed);
    }
}
