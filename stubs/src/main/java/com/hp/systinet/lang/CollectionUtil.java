/*
 * Stand-in for the host platform's collection helpers.
 */
package com.hp.systinet.lang;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * The set keeps the order of the elements; repeated elements appear once.
     */
    @SafeVarargs
    public static <T> Set<T> asSet(T... elements) {
        return new LinkedHashSet<T>(Arrays.asList(elements));
    }
}
