// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A named set of scores with a display name, shown in at most one display slot.
 */
public class Objective {

    private final Scoreboard scoreboard;
    private final Component displayName;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(Scoreboard scoreboard, Component displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    @NotNull
    public Component displayName() {
        return displayName;
    }

    /**
     * Shows this objective in the slot, replacing the one shown there; null takes it out of its
     * slot.
     */
    public void setDisplaySlot(@Nullable DisplaySlot slot) {
        scoreboard.slots.values().remove(this);
        if (slot != null) {
            scoreboard.slots.put(slot, this);
        }
    }

    @NotNull
    public Score getScore(@NotNull String entry) {
        return new Score(this, entry);
    }
}
