// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A configuration section held in memory, keys in insertion order.
 */
public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    @NotNull
    @Override
    public Set<String> getKeys(boolean deep) {
        return getValues(deep).keySet();
    }

    @NotNull
    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> {
            values.put(key, value);
            if (deep && value instanceof ConfigurationSection section) {
                section.getValues(true).forEach((path, nested) -> values.put(key + "." + path, nested));
            }
        });
        return values;
    }

    @Override
    public boolean contains(@NotNull String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(@NotNull String path) {
        return get(path) != null;
    }

    @Nullable
    @Override
    public Object get(@NotNull String path) {
        return get(path, null);
    }

    @Nullable
    @Override
    public Object get(@NotNull String path, @Nullable Object def) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? def : section.get(path.substring(dot + 1), def);
    }

    @Override
    public void set(@NotNull String path, @Nullable Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            ConfigurationSection section = getConfigurationSection(key);
            if (section == null) {
                if (value == null) {
                    return;
                }
                section = createSection(key);
            }
            section.set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else if (value instanceof Map<?, ?> values) {
            createSection(path, values);
        } else {
            map.put(path, value);
        }
    }

    @NotNull
    @Override
    public ConfigurationSection createSection(@NotNull String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            ConfigurationSection section = getConfigurationSection(key);
            return (section == null ? createSection(key) : section).createSection(path.substring(dot + 1));
        }
        MemorySection section = new MemorySection();
        map.put(path, section);
        return section;
    }

    @NotNull
    @Override
    public ConfigurationSection createSection(@NotNull String path, @NotNull Map<?, ?> map) {
        ConfigurationSection section = createSection(path);
        map.forEach((key, value) -> section.set(String.valueOf(key), value));
        return section;
    }

    @Nullable
    @Override
    public String getString(@NotNull String path) {
        return getString(path, null);
    }

    @Nullable
    @Override
    public String getString(@NotNull String path, @Nullable String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    @Override
    public int getInt(@NotNull String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(@NotNull String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    @Override
    public boolean getBoolean(@NotNull String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(@NotNull String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    @Override
    public double getDouble(@NotNull String path) {
        return getDouble(path, 0);
    }

    @Override
    public double getDouble(@NotNull String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    @Override
    public long getLong(@NotNull String path) {
        return getLong(path, 0);
    }

    @Override
    public long getLong(@NotNull String path, long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    @Nullable
    @Override
    public List<?> getList(@NotNull String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    @NotNull
    @Override
    public List<String> getStringList(@NotNull String path) {
        List<String> strings = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object value : list) {
                if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character) {
                    strings.add(String.valueOf(value));
                }
            }
        }
        return strings;
    }

    @Nullable
    @Override
    public ConfigurationSection getConfigurationSection(@NotNull String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    @Override
    public boolean isConfigurationSection(@NotNull String path) {
        return getConfigurationSection(path) != null;
    }

    @Nullable
    @Override
    public Location getLocation(@NotNull String path) {
        return get(path) instanceof Location location ? location : null;
    }

    @Nullable
    @Override
    public ItemStack getItemStack(@NotNull String path) {
        return get(path) instanceof ItemStack item ? item : null;
    }
}
