package de.soldadex.aergia.util;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.player.EPlayer;

import java.util.function.Predicate;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

/**
 * Sends messages to the online players known to the player cache.
 */
public class BroadcastUtil {

    /**
     * Builds the message separately for each online player.
     */
    public static void broadcast(@NotNull DynamicComponent msg) {
        for (EPlayer player : Aergia.inst().getEPlayerCache().getCachedUsers()) {
            if (player.isOnline()) {
                player.sendMessage(msg.apply(player));
            }
        }
    }

    /**
     * Sends the message to every online player the filter accepts. The filter only sees online
     * players, so it may use {@link EPlayer#getPlayer()}.
     */
    public static void broadcastIf(@NotNull Predicate<EPlayer> filter, @NotNull Component msg) {
        for (EPlayer player : Aergia.inst().getEPlayerCache().getCachedUsers()) {
            if (player.isOnline() && filter.test(player)) {
                player.sendMessage(msg);
            }
        }
    }

}
