// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scoreboard;

public class Score {

    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public String getEntry() {
        return entry;
    }

    public int getScore() {
        return objective.scores.getOrDefault(entry, 0);
    }

    public void setScore(int score) {
        objective.scores.put(entry, score);
    }

    public boolean isScoreSet() {
        return objective.scores.containsKey(entry);
    }
}
