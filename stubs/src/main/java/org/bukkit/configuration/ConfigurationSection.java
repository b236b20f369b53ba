// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A map of keys to values in which a path {@code a.b.c} walks through nested sections. The typed
 * getters give the default (0, false, null) when the value is missing or of another type.
 */
public interface ConfigurationSection {

    /**
     * @param deep also the keys of nested sections, as paths
     */
    @NotNull
    Set<String> getKeys(boolean deep);

    /**
     * @param deep also the values of nested sections, under their paths
     */
    @NotNull
    Map<String, Object> getValues(boolean deep);

    boolean contains(@NotNull String path);

    boolean isSet(@NotNull String path);

    @Nullable
    Object get(@NotNull String path);

    @Nullable
    Object get(@NotNull String path, @Nullable Object def);

    /**
     * Sets the value, removes it for null; a map becomes a section.
     */
    void set(@NotNull String path, @Nullable Object value);

    @NotNull
    ConfigurationSection createSection(@NotNull String path);

    @NotNull
    ConfigurationSection createSection(@NotNull String path, @NotNull Map<?, ?> map);

    /**
     * @return the value as text (any non-null value via toString), or null
     */
    @Nullable
    String getString(@NotNull String path);

    @Nullable
    String getString(@NotNull String path, @Nullable String def);

    int getInt(@NotNull String path);

    int getInt(@NotNull String path, int def);

    boolean getBoolean(@NotNull String path);

    boolean getBoolean(@NotNull String path, boolean def);

    double getDouble(@NotNull String path);

    double getDouble(@NotNull String path, double def);

    long getLong(@NotNull String path);

    long getLong(@NotNull String path, long def);

    @Nullable
    List<?> getList(@NotNull String path);

    /**
     * @return the list's texts, numbers and booleans as strings; empty when there is no list
     */
    @NotNull
    List<String> getStringList(@NotNull String path);

    @Nullable
    ConfigurationSection getConfigurationSection(@NotNull String path);

    boolean isConfigurationSection(@NotNull String path);

    @Nullable
    Location getLocation(@NotNull String path);

    @Nullable
    ItemStack getItemStack(@NotNull String path);
}
