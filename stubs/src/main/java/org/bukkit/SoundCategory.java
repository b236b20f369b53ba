// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

public enum SoundCategory {
    MASTER, PLAYERS
}
