/*
 * Stand-in for the host platform's artifact type, named by its SDM name (e.g. "businessService").
 */
package com.hp.systinet.repository.structures;

public class ArtifactType {
    private final String sdmName;

    public ArtifactType(String sdmName) {
        this.sdmName = sdmName;
    }

    public String getSdmName() {
        return sdmName;
    }
}
