// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * The class also needs a static {@code deserialize(Map<String, Object>)}; saved files name the
 * class under the key {@code ==}.
 */
public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
