// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
