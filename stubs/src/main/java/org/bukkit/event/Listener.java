// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event;

/**
 * Marks a class whose {@link EventHandler} methods are registered with the plugin manager.
 */
public interface Listener {
}
