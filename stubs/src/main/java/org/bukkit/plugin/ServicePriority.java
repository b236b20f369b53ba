// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

/**
 * Among several providers of one service, the highest priority wins.
 */
public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
