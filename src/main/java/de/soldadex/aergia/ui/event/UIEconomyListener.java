package de.soldadex.aergia.ui.event;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.ui.UIComponent;
import de.soldadex.aergia.ui.UIUpdater;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Shows each player's balance in their boss bar. Registered only when an economy is present.
 */
public class UIEconomyListener implements Listener {

    private final Economy economy = Aergia.inst().getEconomyProvider();

    /**
     * Players already online (after a reload) get the balance at once.
     */
    public UIEconomyListener() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            showBalance(Aergia.inst().getEPlayerCache().getByPlayer(player));
        }
    }

    /**
     * Runs last, after the player's join handling has given them a fresh UI updater.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        showBalance(Aergia.inst().getEPlayerCache().getByPlayer(event.getPlayer()));
    }

    private void showBalance(@NotNull EPlayer player) {
        // Null while the UI is disabled in the config
        UIUpdater uiUpdater = player.getUIUpdater();
        if (uiUpdater == null) {
            return;
        }
        OfflinePlayer offlinePlayer = player.getOfflinePlayer();
        // The balance is read anew on every update, so the bar follows every change.
        uiUpdater.getBossBar().getCenter().add(UIComponent.permanent(
                () -> AMessage.GENERAL_BALANCE.message(economy.format(economy.getBalance(offlinePlayer)))));
    }

}
