// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Fired before an entity takes damage; a cancelled event deals none.
 */
public class EntityDamageEvent extends EntityEvent implements Cancellable {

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

    private final DamageCause cause;
    private double damage;

    public EntityDamageEvent(@NotNull Entity damagee, @NotNull DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    @NotNull
    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public enum DamageCause {
        /** Hit by another entity. */
        ENTITY_ATTACK,
        /** Killed by a command or plug-in on its own behalf. */
        SUICIDE,
        /** Out of the world, also used by the game's kill command. */
        VOID,
        /** Anything else. */
        CUSTOM
    }
}
