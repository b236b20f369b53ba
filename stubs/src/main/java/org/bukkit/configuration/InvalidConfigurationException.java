// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration;

/**
 * Thrown when a configuration text is not valid YAML or not a map.
 */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
