// Stand-in for the Vault API (not served by any reachable registry): only what the plug-in calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * An economy provider: player balances.
 */
public interface Economy {

    boolean isEnabled();

    String getName();

    /**
     * @return the amount as the economy shows it, with currency
     */
    String format(double amount);

    double getBalance(OfflinePlayer player);

    boolean has(OfflinePlayer player, double amount);

    /**
     * Fails for a negative amount or one above the balance.
     */
    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    /**
     * Fails for a negative amount.
     */
    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
