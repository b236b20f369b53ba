// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;

/**
 * A path {@code a.b.c} walks through nested sections. The number and boolean getters give the
 * default when the value is missing or of another type.
 */
public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    Map<String, Object> getValues(boolean deep);

    boolean isSet(String path);

    Object get(String path);

    /**
     * Null removes the value; a map becomes a section.
     */
    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path, int def);

    boolean getBoolean(String path, boolean def);

    double getDouble(String path, double def);

    long getLong(String path, long def);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);

    Location getLocation(String path);
}
