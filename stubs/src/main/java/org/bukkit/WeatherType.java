// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

/**
 * The weather a player can be shown.
 */
public enum WeatherType {
    DOWNFALL, CLEAR
}
