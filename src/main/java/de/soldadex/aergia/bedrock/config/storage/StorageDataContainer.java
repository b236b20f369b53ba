package de.soldadex.aergia.bedrock.config.storage;

import de.soldadex.aergia.bedrock.config.ConfigUtil;
import de.soldadex.aergia.bedrock.config.EConfig;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.jetbrains.annotations.Nullable;

/**
 * Saves and loads the {@link StorageData} fields of a subclass by reflection, each under its field
 * name. Fields marked {@link AdditionalContainer} hold objects whose own StorageData fields are
 * stored under the given sub path of the same file.
 * <p>
 * Collections are stored as lists and maps as sections; elements, keys and values that are not
 * plain YAML values (UUID, StringIgnoreCase, Long keys, ...) are stored as strings and turned back
 * into the types named in the annotation through their valueOf/fromString method or String
 * constructor. A collection or map field that already holds an object is filled in place, so a
 * final field keeps its instance (and e.g. a TreeMap its comparator).
 */
public abstract class StorageDataContainer {

    private static final Logger LOGGER = Logger.getLogger("bedrock");

    private final File file;
    private final int version;
    private FileConfiguration config;

    /**
     * A container without a file of its own, stored as an {@link AdditionalContainer} of another.
     */
    protected StorageDataContainer() {
        this(null, 0);
    }

    protected StorageDataContainer(@Nullable File file, int version) {
        this.file = file;
        this.version = version;
    }

    /**
     * Reads the file, loads every field, writes the defaults of missing keys (see
     * {@link StorageData#initialize()}) and saves the file. Subclasses call this at the end of
     * their constructor, once their field initializers have run.
     */
    public void defaultLoadProcess() {
        readFile();
        load(this, "");
        write();
    }

    /**
     * Writes every field to the file.
     */
    public void saveData() {
        if (config == null) {
            readFile();
        }
        store(this, "");
        write();
    }

    private void readFile() {
        Objects.requireNonNull(file, "This container is stored inside another container's file");
        config = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
        if (!config.isSet(EConfig.VERSION_KEY)) {
            config.set(EConfig.VERSION_KEY, version);
        }
    }

    private void write() {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            config.save(file);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Couldn't save " + file, e);
        }
    }

    private void load(Object container, String prefix) {
        for (Field field : getFields(container.getClass())) {
            Object value = get(container, field);
            AdditionalContainer additional = field.getAnnotation(AdditionalContainer.class);
            if (additional != null) {
                if (value != null) {
                    load(value, subPath(prefix, additional));
                }
                continue;
            }
            StorageData data = field.getAnnotation(StorageData.class);
            String path = prefix + field.getName();
            if (!config.isSet(path)) {
                // Nothing stored yet: either write the current value or leave everything as it is
                if (data.initialize()) {
                    storeField(value, path);
                }
                continue;
            }
            Object loaded = read(field, data, path, value);
            if (loaded != null && !Modifier.isFinal(field.getModifiers())) {
                set(container, field, loaded);
            }
        }
    }

    private void store(Object container, String prefix) {
        for (Field field : getFields(container.getClass())) {
            Object value = get(container, field);
            AdditionalContainer additional = field.getAnnotation(AdditionalContainer.class);
            if (additional != null) {
                if (value != null) {
                    store(value, subPath(prefix, additional));
                }
            } else {
                storeField(value, prefix + field.getName());
            }
        }
    }

    private void storeField(Object value, String path) {
        // A null value is not written: the key is removed, so a cleared field stays cleared.
        config.set(path, value == null ? null : toStorable(value));
    }

    /**
     * Reads the stored value for the field; collections and maps are filled into the current
     * object when there is one.
     */
    @SuppressWarnings("unchecked")
    private Object read(Field field, StorageData data, String path, Object current) {
        Class<?> type = field.getType();
        if (Collection.class.isAssignableFrom(type)) {
            Collection<Object> collection = (Collection<Object>) (current != null ? current : newInstance(data.type()));
            Class<?> elementType = data.valueTypes().length > 0 ? data.valueTypes()[0] : Object.class;
            List<?> list = config.getList(path);
            collection.clear();
            if (list != null) {
                for (Object element : list) {
                    collection.add(convert(element, elementType));
                }
            }
            return collection;
        }
        if (Map.class.isAssignableFrom(type)) {
            Map<Object, Object> map = (Map<Object, Object>) (current != null ? current : newInstance(data.type()));
            Class<?> keyType = data.keyTypes().length > 0 ? data.keyTypes()[0] : String.class;
            Class<?> valueType = data.valueTypes().length > 0 ? data.valueTypes()[0] : Object.class;
            map.clear();
            ConfigUtil.getMap(config, path).forEach((key, value) -> map.put(convert(key, keyType), convert(value, valueType)));
            return map;
        }
        if (type == Location.class) {
            return config.getLocation(path);
        }
        return convert(config.get(path), type);
    }

    /**
     * Turns a value into what the configuration stores: plain YAML values and serializable
     * objects (Location, ItemStack) as they are, collections as lists, maps with string keys,
     * anything else as its string form.
     */
    private static Object toStorable(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof ConfigurationSerializable) {
            return value;
        }
        if (value instanceof Collection<?> collection) {
            List<Object> list = new ArrayList<>(collection.size());
            collection.forEach(element -> list.add(toStorable(element)));
            return list;
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> stored = new LinkedHashMap<>();
            map.forEach((key, v) -> stored.put(String.valueOf(toStorable(key)), toStorable(v)));
            return stored;
        }
        return value instanceof Enum<?> constant ? constant.name() : value.toString();
    }

    /**
     * Turns a stored value back into the given type, e.g. "5" into 5L for Long or a string into a
     * UUID. Returns null (and logs) when that is not possible.
     */
    private static Object convert(Object raw, Class<?> type) {
        Class<?> target = MethodType.methodType(type).wrap().returnType();
        if (raw == null || target.isInstance(raw)) {
            return raw;
        }
        if (raw instanceof Number number) {
            if (target == Integer.class) return number.intValue();
            if (target == Long.class) return number.longValue();
            if (target == Double.class) return number.doubleValue();
            if (target == Float.class) return number.floatValue();
        }
        String string = String.valueOf(raw);
        if (target == String.class) {
            return string;
        }
        try {
            for (Method method : target.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && (method.getName().equals("valueOf") || method.getName().equals("fromString"))
                        && method.getParameterCount() == 1 && method.getParameterTypes()[0] == String.class
                        && target.isAssignableFrom(method.getReturnType())) {
                    return method.invoke(null, string);
                }
            }
            return target.getConstructor(String.class).newInstance(string);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            LOGGER.warning("Couldn't turn '" + string + "' into " + target.getSimpleName() + ": " + e);
            return null;
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("StorageData type " + type.getName() + " can't be created", e);
        }
    }

    /**
     * "roleplay" and "roleplay." both give "roleplay." after the owner's prefix.
     */
    private static String subPath(String prefix, AdditionalContainer additional) {
        String subPath = additional.subPath();
        return prefix + (subPath.endsWith(".") ? subPath : subPath + ".");
    }

    /**
     * The storage fields of the class and its superclasses, made accessible.
     */
    private static List<Field> getFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())
                        && (field.isAnnotationPresent(StorageData.class) || field.isAnnotationPresent(AdditionalContainer.class))) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Object container, Field field) {
        try {
            return field.get(container);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object container, Field field, Object value) {
        try {
            field.set(container, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
