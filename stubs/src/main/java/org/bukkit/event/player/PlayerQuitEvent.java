// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fired while the leaving player is still online; the quit message (null for none) goes to the
 * remaining players afterwards.
 */
public class PlayerQuitEvent extends PlayerEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    private Component quitMessage;

    public PlayerQuitEvent(@NotNull Player who, @Nullable Component quitMessage) {
        super(who);
        this.quitMessage = quitMessage;
    }

    @Nullable
    public Component quitMessage() {
        return quitMessage;
    }

    public void quitMessage(@Nullable Component quitMessage) {
        this.quitMessage = quitMessage;
    }
}
