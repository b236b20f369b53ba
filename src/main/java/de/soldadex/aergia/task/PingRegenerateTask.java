package de.soldadex.aergia.task;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.player.EPlayer;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

/**
 * Gives a player pingRegenerateAddition pings back every pingRegenerateInterval ticks until the
 * maximum is reached. Runs as the player's "ping" task; at most one runs per player.
 */
public class PingRegenerateTask extends BukkitRunnable {

    private final Aergia plugin;
    private final EPlayer player;

    public PingRegenerateTask(@NotNull Aergia plugin, @NotNull EPlayer player) {
        this.plugin = plugin;
        this.player = player;
    }

    /**
     * Starts regenerating, unless it already runs for the player.
     */
    public void start() {
        if (player.isRunningTask("ping")) {
            return;
        }
        long interval = Math.max(1, plugin.getAConfig().getPingRegenerateInterval());
        player.addRunningTask("ping", runTaskTimer(plugin, interval, interval));
    }

    @Override
    public void run() {
        int pings = Math.min(player.getMaxPings(), player.getPingsLeft() + plugin.getAConfig().getPingRegenerateAddition());
        player.setPingsLeft(pings);
        if (pings >= player.getMaxPings()) {
            cancel();
            player.removeRunningTask("ping");
        }
    }

}
