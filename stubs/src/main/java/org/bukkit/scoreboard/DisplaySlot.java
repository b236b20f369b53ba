// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scoreboard;

/**
 * Where an objective is shown.
 */
public enum DisplaySlot {
    BELOW_NAME, PLAYER_LIST, SIDEBAR
}
