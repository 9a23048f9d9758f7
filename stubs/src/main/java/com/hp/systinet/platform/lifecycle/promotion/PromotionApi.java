/*
 * Stand-in for the host platform's promotion service.
 */
package com.hp.systinet.platform.lifecycle.promotion;

import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.repository.sdm.propertytypes.Category;

public interface PromotionApi {

    /**
     * Moves the record's tree to the stage without approval.
     */
    void nextStage(GovernanceRecord record, Category stage);
}
