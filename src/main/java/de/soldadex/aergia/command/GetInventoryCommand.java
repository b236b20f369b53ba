/*
 * Resolves the name to an online player and passes that player's inventory object itself to
 * openInventory on the sender. It then confirms with the target's display name.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Opens the live inventory of an online player for the sender, who can then see and change it.
 */
public class GetInventoryCommand extends ACommand {

    public GetInventoryCommand() {
        setCommand("getinventory");
        setAliases("invsee");
        setMinMaxArgs(1);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Öffnet das Inventar eines Spielers");
        setUsage("/" + getCommand() + " [player]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The target must be online, because its live Player's inventory is opened below.
        EPlayer target = getOnlinePlayer(args[1]);
        sender.getPlayer().openInventory(target.getPlayer().getInventory());
        sender.sendMessage(COMMAND_GET_INVENTORY_SUCCESS.message(target.getDisplayName()));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // Only the first argument completes, and only to player names.
        if (args.length != 2) {
            return null;
        }
        return getTabPlayers(sender, args[1]);
    }
}
