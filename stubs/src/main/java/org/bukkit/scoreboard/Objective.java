// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

public class Objective {

    private final Scoreboard scoreboard;
    private final Component displayName;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(Scoreboard scoreboard, Component displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    public Component displayName() {
        return displayName;
    }

    // Replaces the objective shown in that slot.
    public void setDisplaySlot(DisplaySlot slot) {
        scoreboard.slots.values().remove(this);
        if (slot != null) {
            scoreboard.slots.put(slot, this);
        }
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }
}
