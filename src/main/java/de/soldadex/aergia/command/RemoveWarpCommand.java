/*
 * Removes a warp by name through the plugin's warp manager and offers warp names when completing
 * the single argument.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.warp.WarpManager;

import java.util.List;

public class RemoveWarpCommand extends ACommand {

    public RemoveWarpCommand() {
        setCommand("removewarp");
        setAliases("deletewarp");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Entfernt einen Warp");
        setUsage("/" + getCommand() + " [name]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        WarpManager warpManager = plugin.getWarps();

        // The sender is passed along with the name. A false result is shown to the sender as warp
        // not found.
        if (warpManager.removeWarp(sender, args[1])) {
            sender.sendMessage(AMessage.COMMAND_REMOVE_WARP_SUCCESS.message());
        } else {
            sender.sendMessage(AMessage.COMMAND_REMOVE_WARP_WARP_NOT_FOUND.message());
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // Any length other than 2, meaning anything but the first argument being typed, returns
        // null without suggestions.
        if (args.length != 2) {
            return null;
        }
        return getTabWarps(args[1]);
    }

}
