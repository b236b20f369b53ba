// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

import stubs.server.Output;

/**
 * A {@link ConfigurationSerializable} value is written as its map with {@code ==: <class name>}
 * and read back through that class's static {@code deserialize(Map)}, or as null when that throws.
 */
public class YamlConfiguration extends FileConfiguration {

    private static final String TYPE_KEY = "==";

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try {
                config.load(file);
            } catch (IOException | InvalidConfigurationException e) {
                Output.print("console", "Cannot load " + file + ": " + e.getMessage());
            }
        }
        return config;
    }

    @Override
    public String saveToString() {
        if (map.isEmpty()) {
            return "";
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setWidth(Integer.MAX_VALUE);
        return new Yaml(new Representer(options), options).dump(toPlain(this));
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        map.clear();
        try {
            if (new Yaml(new SafeConstructor(new LoaderOptions())).load(contents) instanceof Map<?, ?> loaded) {
                loaded.forEach((key, value) -> set(String.valueOf(key), fromPlain(value)));
            }
        } catch (YAMLException | IllegalArgumentException e) {
            throw new InvalidConfigurationException(e.getMessage(), e);
        }
    }

    private static Object toPlain(Object value) {
        Map<String, Object> plain = new LinkedHashMap<>();
        if (value instanceof ConfigurationSection section) {
            section.getValues(false).forEach((key, nested) -> plain.put(key, toPlain(nested)));
        } else if (value instanceof ConfigurationSerializable serializable) {
            plain.put(TYPE_KEY, value.getClass().getName());
            serializable.serialize().forEach((key, nested) -> plain.put(key, toPlain(nested)));
        } else if (value instanceof Map<?, ?> values) {
            values.forEach((key, nested) -> plain.put(String.valueOf(key), toPlain(nested)));
        } else if (value instanceof List<?> list) {
            // a new list each time, or SnakeYAML writes the shared empty list as anchor and alias
            return new ArrayList<>(list.stream().map(YamlConfiguration::toPlain).toList());
        } else {
            return value;
        }
        return plain;
    }

    /**
     * Maps naming a class become objects; other maps stay maps here (set makes them sections).
     */
    private static Object fromPlain(Object value) {
        if (value instanceof List<?> list) {
            return new ArrayList<>(list.stream().map(YamlConfiguration::fromPlain).toList());
        }
        if (!(value instanceof Map<?, ?> values)) {
            return value;
        }
        Map<String, Object> rebuilt = new LinkedHashMap<>();
        values.forEach((key, nested) -> rebuilt.put(String.valueOf(key), fromPlain(nested)));
        Object type = rebuilt.remove(TYPE_KEY);
        if (type == null) {
            return rebuilt;
        }
        try {
            return Class.forName(type.toString()).getMethod("deserialize", Map.class).invoke(null, rebuilt);
        } catch (InvocationTargetException e) {
            // as on the server: a value whose deserialize fails (a location in a world that is not
            // loaded) is logged and read as null, and the rest of the file loads
            Output.print("console", "Cannot deserialize " + type + ": " + e.getCause());
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot deserialize " + type + ": " + e, e);
        }
    }
}
