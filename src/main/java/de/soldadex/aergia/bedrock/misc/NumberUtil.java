package de.soldadex.aergia.bedrock.misc;

import org.jetbrains.annotations.Nullable;

public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * Parses an int, giving the default for null or malformed input instead of throwing.
     */
    public static int parseInt(@Nullable String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
