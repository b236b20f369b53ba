// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.block;

/**
 * The kind of click in a PlayerInteractEvent.
 */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR
}
