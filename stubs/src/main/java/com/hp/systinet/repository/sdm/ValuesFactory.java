/*
 * Stand-in for the host platform's factory of property values.
 */
package com.hp.systinet.repository.sdm;

import com.hp.systinet.repository.sdm.properties.Uuid;

public interface ValuesFactory {

    Uuid toUuid(String text);
}
