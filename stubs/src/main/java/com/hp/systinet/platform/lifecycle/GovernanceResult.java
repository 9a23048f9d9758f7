/*
 * Stand-in for the host platform's outcome of a bulk governance operation for one artifact.
 */
package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.repository.sdm.properties.Uuid;

public class GovernanceResult {

    public enum ResultCode {
        SUCCESS, FAILURE, GOVERNED, NOT_GOVERNED, NO_WRITE_PERMISSION, ARTIFACT_DELETED, NOT_ALLOWED,
        IN_TRANSITION, NO_DEFAULT_PROCESS, NOT_ADMIN, NOT_COMPATIBLE, SECONDARY_ARTIFACT
    }

    private final Uuid uuid;
    private final ResultCode resultCode;

    public GovernanceResult(Uuid uuid, ResultCode resultCode) {
        this.uuid = uuid;
        this.resultCode = resultCode;
    }

    public Uuid getUuid() {
        return uuid;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }
}
