/*
 * Stand-in for the host platform's property value helpers.
 */
package com.hp.systinet.repository.util;

import com.hp.systinet.repository.sdm.properties.Uuid;

public class PropertiesUtil {

    public static Uuid toUuid(String text) {
        return new Uuid(text);
    }
}
