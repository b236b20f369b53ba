// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
