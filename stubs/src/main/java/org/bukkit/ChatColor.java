// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    // after the section sign, or after the ampersand players and configuration texts use for it
    private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)[\u00A7&][0-9A-FK-ORX]");

    private ChatColor() {
    }

    public static String stripColor(String input) {
        return input == null ? null : STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }
}
