/*
 * Bukkit listener that restricts players whose EPlayer reports them as jailed. Interaction and
 * block break, place and damage are cancelled unless the player holds the matching aergia.jail
 * permission; attacks and game mode changes are blocked with no bypass. Teleports are blocked and
 * respawns are sent to the current cell unless the EPlayer's jail-teleport flag is set.
 */
package de.soldadex.aergia.jail;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.player.EPlayerCache;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class JailListener implements Listener {

    /**
     * Read when the listener is constructed, so the plugin instance and its player cache must
     * already exist at that point.
     */
    final Aergia plugin = Aergia.inst();
    final EPlayerCache playerCache = plugin.getEPlayerCache();

    /**
     * ignoreCancelled skips events that earlier listeners already cancelled, and LOW runs early so
     * later listeners see this cancellation.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onJailInteract(PlayerInteractEvent event) {
        cancelJailPlayer(event.getPlayer(), "aergia.jail.interact", event);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onJailTeleport(PlayerTeleportEvent event) {
        // Any teleport of a jailed player is blocked while the jail-teleport flag is clear,
        // whatever caused it.
        EPlayer ePlayer = playerCache.getByPlayer(event.getPlayer());
        if (ePlayer.isInJail() && !ePlayer.isJailTeleport())
            event.setCancelled(true);
    }

    /**
     * HIGHEST runs after the lower priorities, so this respawn location replaces any they set.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onJailRespawn(PlayerRespawnEvent event) {
        EPlayer ePlayer = playerCache.getByPlayer(event.getPlayer());
        // getCurrentJailCell must return a cell for any jailed player here, or the call on it
        // throws.
        if (ePlayer.isInJail() && !ePlayer.isJailTeleport())
            event.setRespawnLocation(ePlayer.getCurrentJailCell().getLocation());
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onJailBlockBreak(BlockBreakEvent event) {
        cancelJailPlayer(event.getPlayer(), "aergia.jail.block-break", event);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onJailBlockPlace(BlockPlaceEvent event) {
        cancelJailPlayer(event.getPlayer(), "aergia.jail.block-place", event);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onJailBlockDamage(BlockDamageEvent event) {
        cancelJailPlayer(event.getPlayer(), "aergia.jail.block-damage", event);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onJailAttackEntity(EntityDamageByEntityEvent event) {
        Entity damager = event.getDamager();
        // Only a damager that is itself a Player is checked; damage dealt through another entity,
        // such as a projectile, passes through.
        if (damager instanceof Player player) {
            cancelJailPlayer(player, event);
        }
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onJailGameModeChange(PlayerGameModeChangeEvent event) {
        cancelJailPlayer(event.getPlayer(), event);
    }

    // -- Jail Utils -- //

    /**
     * Cancels an event if the target is in jail
     *
     * @param player The player to check
     * @param event  The event to cancel
     */
    private void cancelJailPlayer(Player player, Cancellable event) {
        EPlayer ePlayer = playerCache.getByPlayer(player);
        // Only ever sets cancelled to true, so the event of a player who is not jailed keeps
        // whatever state it had.
        if (ePlayer.isInJail())
            event.setCancelled(true);
    }

    /**
     * Cancels an event if the target is in jail
     *
     * @param player     The player to check
     * @param permission The permission which allows an ignore
     * @param event      The event to cancel
     */
    private void cancelJailPlayer(Player player, String permission, Cancellable event) {
        EPlayer ePlayer = playerCache.getByPlayer(player);
        // The permission acts as a bypass: a jailed player who holds it is treated like one who is
        // not jailed.
        if (ePlayer.isInJail() && !ePlayer.hasPermission(permission))
            event.setCancelled(true);
    }

}
