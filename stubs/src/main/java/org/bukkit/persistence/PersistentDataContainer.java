// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

// A class in the stand-in that serializes itself (keys as namespace:key) for the item meta.
public class PersistentDataContainer implements ConfigurationSerializable {

    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        values.put(key, type.getComplexType().cast(value));
    }

    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException("The value under " + key + " is no " + type.getComplexType().getSimpleName());
        }
        return type.getComplexType().cast(value);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        values.forEach((key, value) -> data.put(key.toString(), value));
        return data;
    }

    public static PersistentDataContainer deserialize(Map<String, Object> args) {
        PersistentDataContainer container = new PersistentDataContainer();
        args.forEach((key, value) -> container.values.put(NamespacedKey.fromString(key), value));
        return container;
    }
}
