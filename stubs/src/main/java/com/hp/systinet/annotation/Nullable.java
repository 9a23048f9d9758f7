/*
 * Stand-in for the host platform's marker of a value that may be null.
 */
package com.hp.systinet.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Nullable {
}
