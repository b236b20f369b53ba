package de.soldadex.aergia.task;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.data.AConfig;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

/**
 * Checks every afkCheckInterval ticks how long a player has been inactive: after afkAfter the
 * player is marked AFK, after afkKickAfter kicked. Runs as the player's "afk" task.
 */
public class AFKCheckTask extends BukkitRunnable {

    private final Aergia plugin;
    private final EPlayer player;

    public AFKCheckTask(@NotNull Aergia plugin, @NotNull EPlayer player) {
        this.plugin = plugin;
        this.player = player;
    }

    /**
     * Starts the check, replacing one already running for the player.
     */
    public void start() {
        long interval = Math.max(1, plugin.getAConfig().getAfkCheckInterval());
        player.addRunningTask("afk", runTaskTimer(plugin, interval, interval));
    }

    @Override
    public void run() {
        if (!player.isOnline()) {
            cancel();
            player.removeRunningTask("afk");
            return;
        }
        AConfig config = plugin.getAConfig();
        // Both limits are in milliseconds, like the last action time.
        long inactive = System.currentTimeMillis() - player.getLastAction();
        if (inactive >= config.getAfkKickAfter()) {
            // The quit that follows stops this task with the player's other tasks.
            player.getPlayer().kick(AMessage.PLAYER_AFK_KICK.message());
        } else if (inactive >= config.getAfkAfter() && !player.isAfk()) {
            player.setAfk(true);
            player.sendMessage(AMessage.PLAYER_NOW_AFK.message());
        }
    }

}
