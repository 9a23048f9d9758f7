/*
 * Stand-in for the host platform's runtime data that the lifecycle engine keeps for an artifact
 * during a promotion.
 */
package com.hp.systinet.platform.lifecycle;

import com.hp.systinet.repository.sdm.properties.Uuid;

public class RuntimeData {
    private Long id;
    private Uuid artifactUuid;
    private Uuid promotionUuid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Uuid getArtifactUuid() {
        return artifactUuid;
    }

    public void setArtifactUuid(Uuid artifactUuid) {
        this.artifactUuid = artifactUuid;
    }

    public Uuid getPromotionUuid() {
        return promotionUuid;
    }

    public void setPromotionUuid(Uuid promotionUuid) {
        this.promotionUuid = promotionUuid;
    }
}
