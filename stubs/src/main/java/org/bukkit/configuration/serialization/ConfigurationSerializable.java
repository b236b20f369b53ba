// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A value that configurations store as a map. The class also needs a static
 * {@code deserialize(Map<String, Object>)} that rebuilds it; a saved file names the class under
 * the key {@code ==}.
 */
public interface ConfigurationSerializable {

    @NotNull
    Map<String, Object> serialize();
}
