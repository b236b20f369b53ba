// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Fired before a player is teleported; a cancelled teleport leaves the player where it was.
 */
public class PlayerTeleportEvent extends PlayerMoveEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    private final TeleportCause cause;

    public PlayerTeleportEvent(@NotNull Player player, @NotNull Location from, @NotNull Location to, @NotNull TeleportCause cause) {
        super(player, from, to);
        this.cause = cause;
    }

    @NotNull
    public TeleportCause getCause() {
        return cause;
    }

    public enum TeleportCause {
        COMMAND, PLUGIN, UNKNOWN
    }
}
