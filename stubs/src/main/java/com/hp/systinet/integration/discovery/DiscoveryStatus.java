/*
 * Stand-in for the host platform's service discovery states of an artifact.
 */
package com.hp.systinet.integration.discovery;

public enum DiscoveryStatus {
    DISCOVERED, GOVERNED
}
