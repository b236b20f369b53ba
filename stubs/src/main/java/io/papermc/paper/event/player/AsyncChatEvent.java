// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package io.papermc.paper.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Fired when a player chats; unless cancelled, the message then goes to everyone as
 * {@code <name> message}.
 */
public class AsyncChatEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    private Component message;

    public AsyncChatEvent(boolean async, @NotNull Player player, @NotNull Component message) {
        super(player, async);
        this.message = message;
    }

    @NotNull
    public Component message() {
        return message;
    }

    public void message(@NotNull Component message) {
        this.message = message;
    }
}
