package de.soldadex.aergia.player;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.group.Group;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Connects the server's player events to the EPlayers: join and quit, activity for the AFK check,
 * god mode, bounty payout, custom model blocks, bound commands and group pings.
 */
public class EPlayerListener implements Listener {

    final Aergia plugin = Aergia.inst();
    // BindCommandCommand stores the bound command on the item under this key
    private final NamespacedKey boundCommandKey = new NamespacedKey(plugin, "bound_command");

    private EPlayer getPlayer(Player player) {
        return plugin.getEPlayerCache().getByPlayer(player);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        boolean wasCached = plugin.getEPlayerCache().getByUniqueIdIfCached(player.getUniqueId()) != null;
        EPlayer ePlayer = getPlayer(player);
        ePlayer.updatePlayer(player);
        // A prisoner still cached from before keeps the in-jail mark while offline; cleared here,
        // onJoin sends them back into their cell for the remaining time. A newly created EPlayer
        // was already sent back by its constructor.
        if (wasCached && ePlayer.isInJail()) {
            ePlayer.setInJail(false);
        }
        ePlayer.onJoin(event);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(PlayerQuitEvent event) {
        EPlayer ePlayer = getPlayer(event.getPlayer());
        ePlayer.onQuit(event);
        plugin.getEPlayerCache().scheduleUnload(ePlayer);
    }

    // -- Activity (cancelled events count too: the player still did something) -- //

    @EventHandler(priority = EventPriority.MONITOR)
    public void onMove(PlayerMoveEvent event) {
        getPlayer(event.getPlayer()).setLastAction();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onChat(AsyncChatEvent event) {
        getPlayer(event.getPlayer()).setLastAction();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        getPlayer(event.getPlayer()).setLastAction();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onInteract(PlayerInteractEvent event) {
        getPlayer(event.getPlayer()).setLastAction();
    }

    @EventHandler(ignoreCancelled = true)
    public void onGodModeDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player player && getPlayer(player).isGodMode()) {
            event.setCancelled(true);
        }
    }

    /**
     * The killer of a player with bounties gets their sum through the economy; the bounties are
     * then gone.
     */
    @EventHandler
    public void onBountyKill(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();
        Economy economy = plugin.getEconomyProvider();
        if (killer == null || killer == victim || economy == null) {
            return;
        }
        EPlayer ePlayer = getPlayer(victim);
        double bounty = ePlayer.getTotalBounty();
        if (bounty <= 0) {
            return;
        }
        economy.depositPlayer(killer, bounty);
        plugin.getBountyManager().resetBounties(victim.getUniqueId());
        EPlayer eKiller = getPlayer(killer);
        eKiller.sendMessage(PLAYER_BOUNTY_RECEIVED.message(economy.format(bounty), ePlayer.getDisplayName()));
        ePlayer.sendMessage(PLAYER_BOUNTY_LOST.message(eKiller.getDisplayName(), economy.format(bounty)));
    }

    /**
     * Blocks with custom model data are only placed by players who turned it on.
     */
    @EventHandler(ignoreCancelled = true)
    public void onCustomModelPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();
        if (item.hasItemMeta() && item.getItemMeta().hasCustomModelData() && !getPlayer(event.getPlayer()).isPlaceCustomModels()) {
            event.setCancelled(true);
        }
    }

    /**
     * A right-click with an item that carries a bound command runs it. A second right-click on a
     * block within maximumDoubleClickDelay milliseconds pings that block to the player's group.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onRightClick(PlayerInteractEvent event) {
        Action action = event.getAction();
        // Not ignoreCancelled: a click into the air comes cancelled; only a denied item use counts
        if ((action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) || event.useItemInHand() == Event.Result.DENY) {
            return;
        }
        ItemStack item = event.getItem();
        if (item != null && item.hasItemMeta()) {
            String command = item.getItemMeta().getPersistentDataContainer().get(boundCommandKey, PersistentDataType.STRING);
            if (command != null) {
                event.setCancelled(true);
                event.getPlayer().performCommand(command.startsWith("/") ? command.substring(1) : command);
                return;
            }
        }

        EPlayer ePlayer = getPlayer(event.getPlayer());
        Group group = ePlayer.getGroup();
        if (action != Action.RIGHT_CLICK_BLOCK || event.getHand() != EquipmentSlot.HAND || group == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - ePlayer.getLastRightClick() <= plugin.getAConfig().getMaximumDoubleClickDelay()) {
            // Reset, so a third click starts a new double click instead of pinging again
            ePlayer.setLastRightClick(-1);
            group.showPing(ePlayer, event.getClickedBlock().getLocation());
        } else {
            ePlayer.setLastRightClick(now);
        }
    }

}
