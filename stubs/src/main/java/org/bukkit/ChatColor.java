// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * Legacy colour codes.
 */
public final class ChatColor {

    /**
     * A colour or format code after the section sign, or after the ampersand that players and
     * configuration texts use for it.
     */
    private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)[\u00A7&][0-9A-FK-ORX]");

    private ChatColor() {
    }

    /**
     * Removes all colour and format codes.
     */
    @Contract("!null -> !null; null -> null")
    @Nullable
    public static String stripColor(@Nullable String input) {
        return input == null ? null : STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }
}
