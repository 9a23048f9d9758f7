/*
 * Stand-in for the host platform's mark of a bulk operation that runs over its artifacts chunk by
 * chunk.
 */
package com.hp.systinet.platform.bulk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Chunked {
}
