/*
 * Stand-in for the host platform's principal categories.
 */
package com.hp.systinet.security.acl;

public enum PrincipalCategory {
    USER, GROUP, ROLE
}
