// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.persistence;

// Only primitive types here: the stored value is the one handed out.
public interface PersistentDataType<T, Z> {

    PersistentDataType<String, String> STRING = new Primitive<>(String.class);

    Class<Z> getComplexType();

    record Primitive<T>(Class<T> getComplexType) implements PersistentDataType<T, T> {
    }
}
