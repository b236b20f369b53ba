// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Objectives by name, the objective shown in each display slot, and their scores. A class in the
 * stand-in.
 */
public class Scoreboard {

    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);

    /**
     * @throws IllegalArgumentException when an objective of that name exists
     */
    @NotNull
    public Objective registerNewObjective(@NotNull String name, @NotNull String criteria, @NotNull Component displayName) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(this, displayName);
        objectives.put(name, objective);
        return objective;
    }

    @Nullable
    public Objective getObjective(@NotNull String name) {
        return objectives.get(name);
    }

    @Nullable
    public Objective getObjective(@NotNull DisplaySlot slot) {
        return slots.get(slot);
    }

    /**
     * @return every entry that has a score in some objective
     */
    @NotNull
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        objectives.values().forEach(objective -> entries.addAll(objective.scores.keySet()));
        return entries;
    }

    /**
     * Removes the entry's scores from every objective.
     */
    public void resetScores(@NotNull String entry) {
        objectives.values().forEach(objective -> objective.scores.remove(entry));
    }
}
