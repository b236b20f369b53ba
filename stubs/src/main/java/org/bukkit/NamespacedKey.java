// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * A key {@code namespace:key}; a plug-in's keys use its lower-cased name as the namespace.
 */
public final class NamespacedKey {

    private static final Pattern VALID = Pattern.compile("[a-z0-9._-]+");
    private static final Pattern VALID_KEY = Pattern.compile("[a-z0-9/._-]+");

    private final String namespace;
    private final String key;

    /**
     * @throws IllegalArgumentException when the key holds characters other than a-z, 0-9, / . _ -
     */
    public NamespacedKey(@NotNull Plugin plugin, @NotNull String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    private NamespacedKey(String namespace, String key) {
        if (!VALID.matcher(namespace).matches() || !VALID_KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("Invalid key: " + namespace + ":" + key);
        }
        this.namespace = namespace;
        this.key = key;
    }

    /**
     * Parses {@code namespace:key} as {@link #toString()} writes it.
     *
     * @throws IllegalArgumentException when the text is no valid key
     */
    @NotNull
    public static NamespacedKey fromString(@NotNull String string) {
        int colon = string.indexOf(':');
        if (colon < 0) {
            throw new IllegalArgumentException("Missing namespace: " + string);
        }
        return new NamespacedKey(string.substring(0, colon), string.substring(colon + 1));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NamespacedKey other && namespace.equals(other.namespace) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
