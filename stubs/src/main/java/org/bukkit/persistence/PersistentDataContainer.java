// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Values that plug-ins store on an item under namespaced keys. The stand-in is a class that also
 * serializes itself (keys as {@code namespace:key}), so the item meta can save it.
 */
public class PersistentDataContainer implements ConfigurationSerializable {

    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <T, Z> void set(@NotNull NamespacedKey key, @NotNull PersistentDataType<T, Z> type, @NotNull Z value) {
        values.put(key, type.getComplexType().cast(value));
    }

    public <T, Z> boolean has(@NotNull NamespacedKey key, @NotNull PersistentDataType<T, Z> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    /**
     * @return the value, or null when none is stored under the key
     * @throws IllegalArgumentException when the stored value has another type
     */
    @Nullable
    public <T, Z> Z get(@NotNull NamespacedKey key, @NotNull PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException("The value under " + key + " is no " + type.getComplexType().getSimpleName());
        }
        return type.getComplexType().cast(value);
    }

    public void remove(@NotNull NamespacedKey key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @NotNull
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        values.forEach((key, value) -> data.put(key.toString(), value));
        return data;
    }

    @NotNull
    public static PersistentDataContainer deserialize(@NotNull Map<String, Object> args) {
        PersistentDataContainer container = new PersistentDataContainer();
        args.forEach((key, value) -> container.values.put(NamespacedKey.fromString(key), value));
        return container;
    }
}
