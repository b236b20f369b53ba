/*
 * Makes an online player run a command line as if they had typed it. The sender must not rank
 * below the target. The remaining arguments are joined into the line, one leading slash is
 * dropped, the sender is told, and the line is run.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Makes an online player run a command line as if they had typed it.
 */
public class SudoCommand extends ACommand {

    public SudoCommand() {
        setCommand("sudo");
        setMinMaxArgs(2, Integer.MAX_VALUE);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Lässt einen Spieler einen Befehl ausführen");
        setUsage("/" + getCommand() + " [player] [command...]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getOnlinePlayer(args[1]);
        assurePlayerIsNotSuperior(sender, target);
        // performCommand takes the line without its leading slash.
        String line = getFinalArg(args, 2);
        if (line.startsWith("/")) {
            line = line.substring(1);
        }
        sender.sendMessage(COMMAND_SUDO_SUCCESS.message(target.getDisplayName(), line));
        target.getPlayer().performCommand(line);
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // Only the player name is completed; the command part gets no suggestions.
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }

}
