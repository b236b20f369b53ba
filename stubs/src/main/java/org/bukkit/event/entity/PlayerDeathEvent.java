// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fired when a player dies; the killer is {@code getEntity().getKiller()}, and the death message
 * (null for none) goes to everyone afterwards.
 */
public class PlayerDeathEvent extends EntityEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    private Component deathMessage;

    public PlayerDeathEvent(@NotNull Player player, @Nullable Component deathMessage) {
        super(player);
        this.deathMessage = deathMessage;
    }

    @NotNull
    @Override
    public Player getEntity() {
        return (Player) entity;
    }

    @NotNull
    public Player getPlayer() {
        return getEntity();
    }

    @Nullable
    public Component deathMessage() {
        return deathMessage;
    }

    public void deathMessage(@Nullable Component deathMessage) {
        this.deathMessage = deathMessage;
    }
}
