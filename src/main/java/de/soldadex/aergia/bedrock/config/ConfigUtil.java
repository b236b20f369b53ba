package de.soldadex.aergia.bedrock.config;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigUtil {

    private ConfigUtil() {
    }

    /**
     * Returns the map at the path, whether it is stored as a section or a plain map; a null path
     * means the section itself. Empty when there is none.
     */
    public static @NotNull Map<String, Object> getMap(@NotNull ConfigurationSection section, @Nullable String path) {
        Object value = path == null ? section : section.get(path);
        if (value instanceof ConfigurationSection child) {
            return child.getValues(false);
        }
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map<?, ?> raw) {
            raw.forEach((key, v) -> map.put(String.valueOf(key), v));
        }
        return map;
    }

    /**
     * Reads a location written by {@link #setLocation}; null when there is none or its world is not
     * loaded.
     */
    public static @Nullable Location getLocation(@NotNull ConfigurationSection section, @Nullable String path) {
        Map<String, Object> map = getMap(section, path);
        if (!map.containsKey("x") || map.containsKey("world") && Bukkit.getWorld((String) map.get("world")) == null) {
            return null;
        }
        return Location.deserialize(map);
    }

    /**
     * Writes the serialized location (world name, coordinates, yaw, pitch) to the path; a null
     * path writes its keys into the section itself.
     */
    public static void setLocation(@NotNull ConfigurationSection section, @Nullable String path, @NotNull Location location) {
        if (path == null) {
            location.serialize().forEach(section::set);
        } else {
            section.set(path, location.serialize());
        }
    }
}
