/*
 * Stand-in for the host platform's helper turning an HTML description into plain text.
 */
package com.hp.systinet.sc.util;

import org.apache.commons.lang.StringEscapeUtils;

public final class HTMLDescription {

    private HTMLDescription() {
    }

    /**
     * Drops the tags (a line-breaking tag leaves a space), decodes entities, collapses whitespace
     * and trims. Null stays null.
     */
    public static String stripDescription(String description) {
        if (description == null) {
            return null;
        }
        String text = description.replaceAll("(?i)</?(p|br|div|li|tr|td|th|h[1-6]|ul|ol|table)\\b[^>]*>", " ");
        text = StringEscapeUtils.unescapeHtml(text.replaceAll("<[^>]*>", ""));
        return text.replaceAll("[\\s\\u00A0]+", " ").trim();
    }
}
