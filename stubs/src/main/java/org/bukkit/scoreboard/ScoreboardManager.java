// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scoreboard;

import org.jetbrains.annotations.NotNull;

/**
 * Hands out the server's main scoreboard and new empty ones. A class in the stand-in; the server
 * holds one.
 */
public class ScoreboardManager {

    private final Scoreboard mainScoreboard = new Scoreboard();

    @NotNull
    public Scoreboard getMainScoreboard() {
        return mainScoreboard;
    }

    @NotNull
    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }
}
