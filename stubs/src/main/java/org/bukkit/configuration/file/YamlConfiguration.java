// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

import stubs.server.Output;

/**
 * A configuration in YAML. Nested maps become sections; a {@link ConfigurationSerializable}
 * value is written as its map with {@code ==: <class name>} and read back through that class's
 * static {@code deserialize(Map)}.
 */
public class YamlConfiguration extends FileConfiguration {

    private static final String TYPE_KEY = "==";

    /**
     * @return the file's configuration, empty when the file is missing or unreadable (reported)
     */
    @NotNull
    public static YamlConfiguration loadConfiguration(@NotNull File file) {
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

    @NotNull
    @Override
    public String saveToString() {
        if (map.isEmpty()) {
            return "";
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setWidth(Integer.MAX_VALUE);
        options.setAllowUnicode(true);
        return new Yaml(new Representer(options), options).dump(toPlain(this));
    }

    @Override
    public void loadFromString(@NotNull String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
        }
        if (loaded != null && !(loaded instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a map", null);
        }
        map.clear();
        if (loaded != null) {
            try {
                ((Map<?, ?>) loaded).forEach((key, value) -> set(String.valueOf(key), fromPlain(value)));
            } catch (IllegalArgumentException e) {
                throw new InvalidConfigurationException(e.getMessage(), e);
            }
        }
    }

    /**
     * Sections and serializable values to plain maps and lists for SnakeYAML.
     */
    private static Object toPlain(Object value) {
        if (value instanceof ConfigurationSection section) {
            Map<String, Object> plain = new LinkedHashMap<>();
            section.getValues(false).forEach((key, nested) -> plain.put(key, toPlain(nested)));
            return plain;
        }
        if (value instanceof ConfigurationSerializable serializable) {
            Map<String, Object> plain = new LinkedHashMap<>();
            plain.put(TYPE_KEY, value.getClass().getName());
            serializable.serialize().forEach((key, nested) -> plain.put(key, toPlain(nested)));
            return plain;
        }
        if (value instanceof Map<?, ?> values) {
            Map<String, Object> plain = new LinkedHashMap<>();
            values.forEach((key, nested) -> plain.put(String.valueOf(key), toPlain(nested)));
            return plain;
        }
        if (value instanceof List<?> list) {
            List<Object> plain = new ArrayList<>();
            list.forEach(element -> plain.add(toPlain(element)));
            return plain;
        }
        return value;
    }

    /**
     * Rebuilds serializable values from maps naming their class; other maps stay maps here and
     * become sections when set.
     */
    private static Object fromPlain(Object value) {
        if (value instanceof List<?> list) {
            List<Object> rebuilt = new ArrayList<>();
            list.forEach(element -> rebuilt.add(fromPlain(element)));
            return rebuilt;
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
            Method deserialize = Class.forName(type.toString()).getMethod("deserialize", Map.class);
            return deserialize.invoke(null, rebuilt);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot deserialize " + type + ": " + e, e);
        }
    }
}
