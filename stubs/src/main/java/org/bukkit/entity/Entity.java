// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Something in a world with an identity and a position. An abstract class in the stand-in.
 */
public abstract class Entity {

    private final UUID uuid;
    private Location location;
    private EntityDamageEvent lastDamageCause;

    protected Entity(@NotNull UUID uuid, @NotNull Location location) {
        this.uuid = uuid;
        this.location = location.clone();
    }

    @NotNull
    public abstract String getName();

    @NotNull
    public UUID getUniqueId() {
        return uuid;
    }

    /**
     * @return a copy of the position
     */
    @NotNull
    public Location getLocation() {
        return location.clone();
    }

    @NotNull
    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Stand-in: puts the entity at the location at once, without events (walking, respawning).
     */
    public void setLocation(@NotNull Location location) {
        this.location = location.clone();
    }

    /**
     * Teleports with the cause {@link TeleportCause#PLUGIN}.
     *
     * @return false when the teleport was refused
     */
    public boolean teleport(@NotNull Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    public abstract boolean teleport(@NotNull Location location, @NotNull TeleportCause cause);

    @Nullable
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public void setLastDamageCause(@Nullable EntityDamageEvent event) {
        this.lastDamageCause = event;
    }
}
