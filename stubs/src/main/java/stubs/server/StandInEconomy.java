// Stand-in server part: a Vault economy keeping balances in memory.
package stubs.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {

    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public String format(double amount) {
        return String.format(Locale.GERMANY, "%,.2f $", amount);
    }

    @Override
    public synchronized double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        return change(player, -amount, amount < 0 ? "Cannot withdraw negative funds" : !has(player, amount) ? "Insufficient funds" : null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return change(player, amount, amount < 0 ? "Cannot deposit negative funds" : null);
    }

    private synchronized EconomyResponse change(OfflinePlayer player, double amount, String error) {
        if (error == null) {
            balances.put(player.getUniqueId(), getBalance(player) + amount);
        }
        return new EconomyResponse(getBalance(player), error);
    }
}
