/*
 * Stand-in for the host platform's holder of licence limits. The module only has one injected and
 * never reads it, so it holds nothing.
 */
package com.hp.systinet.license.limits;

public class ApplicationLimitsHolder {
}
