// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.persistence;

import org.jetbrains.annotations.NotNull;

/**
 * The type of a value kept in a {@link PersistentDataContainer}. The stand-in has only primitive
 * types, whose stored and handed-out values are the same.
 *
 * @param <T> the stored type
 * @param <Z> the type callers get and set
 */
public interface PersistentDataType<T, Z> {

    PersistentDataType<String, String> STRING = new Primitive<>(String.class);

    @NotNull
    Class<Z> getComplexType();

    /**
     * A type stored as it is.
     */
    record Primitive<T>(Class<T> type) implements PersistentDataType<T, T> {

        @NotNull
        @Override
        public Class<T> getComplexType() {
            return type;
        }
    }
}
