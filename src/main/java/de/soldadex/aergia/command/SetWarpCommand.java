package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Sets a warp at the sender's location, replacing a warp of the same name in any case.
 */
public class SetWarpCommand extends ACommand {

    public SetWarpCommand() {
        setCommand("setwarp");
        setMinMaxArgs(1);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Setzt einen Warp an die eigene Position");
        setUsage("/" + getCommand() + " [name]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        plugin.getWarps().setWarp(args[1], sender.getPlayer().getLocation());
        sender.sendMessage(COMMAND_SET_WARP_SUCCESS.message(args[1]));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // Existing warps are offered so they can be moved.
        if (args.length == 2) {
            return getTabWarps(args[1]);
        }
        return null;
    }

}
