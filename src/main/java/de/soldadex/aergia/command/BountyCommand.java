/*
 * Dispatches on the first argument. "set" and "remove" act for the sending player on a named
 * target; anything else shows the bounties on a named player, or on the sender when no name is
 * given. Setting checks the amount, that this offerer has no offer yet and that the balance covers
 * it, then withdraws the money before storing the offer on the target. Removing takes the stored
 * amount off the target and deposits it back to the offerer. Showing lists each offerer with their
 * amount, using a placeholder name when the offerer is not in the player cache.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Sets, removes and shows bounties. Offers are paid from the offerer's balance and refunded on
 * removal; the killer of the target collects the total (EPlayerListener). Only registered when an
 * economy is present.
 */
public class BountyCommand extends ACommand {

    public BountyCommand() {
        setCommand("bounty");
        setMinMaxArgs(0, 3);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Setzt, entfernt oder zeigt Kopfgelder");
        setUsage("/" + getCommand() + " ([player]) | set [player] [amount] | remove [player]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        if (args.length > 1 && args[1].equalsIgnoreCase("set")) {
            // Requires args[1] to args[3] to be present: "set", the target and the amount.
            assureArgsLength(args, 4);
            set(getPlayer(sender), getPlayer(args[2]), parseDouble(args[3]));
        } else if (args.length > 1 && args[1].equalsIgnoreCase("remove")) {
            assureArgsLength(args, 3);
            remove(getPlayer(sender), getPlayer(args[2]));
        } else {
            assureArgsLength(args, 1, 2);
            // With one argument it is read as a player name; with none, the sender is shown their
            // own bounties.
            show(sender, args.length == 2 ? getPlayer(args[1]) : getPlayer(sender));
        }
    }

    private void set(EPlayer offerer, EPlayer target, double amount) {
        Economy economy = plugin.getEconomyProvider();
        Player player = offerer.getPlayer();
        assure(!offerer.getUniqueId().equals(target.getUniqueId()), COMMAND_BOUNTY_CANNOT_SET_YOURSELF);
        // NaN fails both comparisons.
        assure(amount >= 1 && amount <= Integer.MAX_VALUE, ERROR_NUMBER_OUT_OF_RANGE, "1", String.valueOf(Integer.MAX_VALUE));
        // An offer would overwrite the earlier one and lose its payment, so it must be removed first.
        assure(target.getBounty(offerer.getUniqueId()) < 0, COMMAND_BOUNTY_ALREADY_SET, target.getDisplayName());
        // The balance is checked before the withdrawal, so a failed offer takes no money; e.g. an
        // offer of 50.0 against a balance of 30.0 stops here.
        assure(economy.has(player, amount), COMMAND_BOUNTY_NOT_ENOUGH_MONEY, economy.format(amount));
        economy.withdrawPlayer(player, amount);
        // Stored only after the withdrawal, keyed by the offerer's UUID; remove later refunds
        // exactly this stored value.
        target.setBounty(offerer.getUniqueId(), amount);
        offerer.sendMessage(COMMAND_BOUNTY_SET_SUCCESS.message(target.getDisplayName(), economy.format(amount)));
    }

    private void remove(EPlayer offerer, EPlayer target) {
        Economy economy = plugin.getEconomyProvider();
        // removeBounty gives -1 when this offerer had no bounty on the target.
        double amount = target.removeBounty(offerer.getUniqueId());
        assure(amount > 0, COMMAND_BOUNTY_REMOVE_NONE, target.getDisplayName());
        economy.depositPlayer(offerer.getPlayer(), amount);
        offerer.sendMessage(COMMAND_BOUNTY_REMOVE_SUCCESS.message(target.getDisplayName(), economy.format(amount)));
    }

    private void show(ESender sender, EPlayer target) {
        Economy economy = plugin.getEconomyProvider();
        // Sends the none message instead of an empty header when no one has an offer on the
        // target.
        assure(plugin.getBountyManager().hasBounties(target.getUniqueId()), COMMAND_BOUNTY_SHOW_NONE, target.getDisplayName());
        sender.sendMessage(COMMAND_BOUNTY_SHOW_HEADER.message(target.getDisplayName(), economy.format(target.getTotalBounty())));
        target.getBounties().forEach((uuid, amount) -> {
            EPlayer offerer = plugin.getEPlayerCache().getByUniqueId(uuid);
            String name = offerer == null ? GENERAL_UNKNOWN.getMessage() : offerer.getDisplayName();
            sender.sendMessage(COMMAND_BOUNTY_SHOW_ENTRY.message(name, economy.format(amount)));
        });
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            // Keywords come first, then matching player names, so a partial word can complete to
            // either.
            List<String> completes = getTabList(List.of("set", "remove"), args[1]);
            completes.addAll(getTabPlayers(sender, args[1]));
            return completes;
        } else if (args.length == 3 && (args[1].equalsIgnoreCase("set") || args[1].equalsIgnoreCase("remove"))) {
            return getTabPlayers(sender, args[2]);
        }
        return null;
    }
}
