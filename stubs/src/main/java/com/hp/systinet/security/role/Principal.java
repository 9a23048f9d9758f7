/*
 * Stand-in for the host platform's security principal: a user, group or role by name. Immutable;
 * equal by category and name. The encoded form is "category:name", e.g. "group:developers".
 */
package com.hp.systinet.security.role;

import com.hp.systinet.security.acl.PrincipalCategory;

import java.io.Serializable;

public final class Principal implements Serializable {
    private static final long serialVersionUID = 1L;

    private final PrincipalCategory principalCategory;
    private final String principalName;

    public Principal(PrincipalCategory principalCategory, String principalName) {
        this.principalCategory = principalCategory;
        this.principalName = principalName;
    }

    public static Principal getUserPrincipal(String name) {
        return name == null ? null : new Principal(PrincipalCategory.USER, name);
    }

    /**
     * Reverses encodePrincipal; a text without a known category prefix is refused.
     */
    public static Principal getPrincipalFromEncodedId(String encodedId) {
        int separator = encodedId.indexOf(':');
        if (separator < 0) {
            throw new IllegalArgumentException("Not an encoded principal: " + encodedId);
        }
        PrincipalCategory category = PrincipalCategory.valueOf(encodedId.substring(0, separator).toUpperCase());
        return new Principal(category, encodedId.substring(separator + 1));
    }

    public PrincipalCategory getPrincipalCategory() {
        return principalCategory;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public String encodePrincipal() {
        return principalCategory.name().toLowerCase() + ":" + principalName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Principal && principalCategory == ((Principal) o).principalCategory
                && principalName.equals(((Principal) o).principalName);
    }

    @Override
    public int hashCode() {
        return principalCategory.hashCode() * 31 + principalName.hashCode();
    }

    @Override
    public String toString() {
        return encodePrincipal();
    }
}
