/*
 * Stand-in for the host platform's access actions on an artifact.
 */
package com.hp.systinet.security.acl;

public enum Action {
    READ, WRITE
}
