package de.soldadex.aergia.scoreboard;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.data.AConfig;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.group.GroupLines;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.ScoreboardComponent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.jetbrains.annotations.NotNull;

/**
 * The sidebar of each registered player, built from the {@link ScoreboardLines} blocks by
 * priority and rebuilt every scoreboardUpdateInterval ticks.
 */
public class EScoreboard {

    private static final String OBJECTIVE = "aergia";
    // The sidebar shows at most 15 lines
    private static final int MAXIMUM_LINES = 15;

    private final List<ScoreboardLines> blocks = new ArrayList<>();
    private final Map<UUID, Scoreboard> scoreboards = new ConcurrentHashMap<>();
    private BukkitTask updateTask;

    public EScoreboard() {
        blocks.add(new GroupLines());
        blocks.sort(Comparator.comparingInt(ScoreboardLines::getPriority).reversed());
    }

    /**
     * Gives an online player their own sidebar, replacing one given before. Does nothing while the
     * scoreboard is disabled in the config.
     */
    public void registerPlayer(@NotNull EPlayer player) {
        if (Aergia.inst().getAConfig().isDisableScoreboard() || !player.isOnline()) {
            return;
        }
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = scoreboard.registerNewObjective(OBJECTIVE, "dummy", AMessage.SCOREBOARD_SIDEBAR_TITLE.message());
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        scoreboards.put(player.getUniqueId(), scoreboard);
        player.getPlayer().setScoreboard(scoreboard);
        update(player, scoreboard);
    }

    /**
     * Takes the sidebar away; an online player gets the server's main scoreboard back.
     */
    public void unregisterPlayer(@NotNull EPlayer player) {
        if (scoreboards.remove(player.getUniqueId()) != null && player.isOnline()) {
            player.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        }
    }

    public void unregisterAll() {
        for (UUID uuid : scoreboards.keySet()) {
            scoreboards.remove(uuid);
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
            }
        }
    }

    /**
     * Applies the current config: every online player who wants the scoreboard is registered
     * anew and the update task restarts with the current interval.
     */
    public void reloadScoreboards() {
        unregisterAll();
        Aergia.inst().getEPlayerCache().forEach(player -> {
            if (player.isOnline() && player.isScoreboard()) {
                registerPlayer(player);
            }
        });
        startUpdateTask();
    }

    /**
     * (Re)starts updating the sidebars every scoreboardUpdateInterval ticks, unless the
     * scoreboard is disabled.
     */
    public void startUpdateTask() {
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
        AConfig config = Aergia.inst().getAConfig();
        if (config.isDisableScoreboard()) {
            return;
        }
        long interval = Math.max(1, config.getScoreboardUpdateInterval());
        updateTask = new BukkitRunnable() {
            @Override
            public void run() {
                for (Map.Entry<UUID, Scoreboard> entry : scoreboards.entrySet()) {
                    EPlayer player = Aergia.inst().getEPlayerCache().getByUniqueIdIfCached(entry.getKey());
                    if (player != null && player.isOnline()) {
                        update(player, entry.getValue());
                    }
                }
            }
        }.runTaskTimer(Aergia.inst(), interval, interval);
    }

    /**
     * Rebuilds the sidebar lines: scores count down from the top line, entries no longer shown
     * are removed.
     */
    private void update(EPlayer player, Scoreboard scoreboard) {
        Objective objective = scoreboard.getObjective(OBJECTIVE);
        if (objective == null) {
            return;
        }
        List<String> entries = new ArrayList<>();
        for (ScoreboardLines block : blocks) {
            for (ScoreboardComponent line : block.getLines(player)) {
                String entry = LegacyComponentSerializer.legacySection().serialize(line.apply(player));
                // Entries are the keys of the scores, so equal lines are made distinct with
                // invisible reset codes.
                while (entries.contains(entry)) {
                    entry += LegacyComponentSerializer.SECTION_CHAR + "r";
                }
                entries.add(entry);
            }
        }
        if (entries.size() > MAXIMUM_LINES) {
            entries = entries.subList(0, MAXIMUM_LINES);
        }
        Set<String> shown = new HashSet<>(entries);
        for (String old : new ArrayList<>(scoreboard.getEntries())) {
            if (!shown.contains(old)) {
                scoreboard.resetScores(old);
            }
        }
        for (int i = 0; i < entries.size(); i++) {
            objective.getScore(entries.get(i)).setScore(entries.size() - i);
        }
    }

}
