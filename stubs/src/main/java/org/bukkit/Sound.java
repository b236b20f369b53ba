// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_PLACE, BLOCK_BEACON_ACTIVATE
}
