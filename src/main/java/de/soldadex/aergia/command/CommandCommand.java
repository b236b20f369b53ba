package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Runs one of the sender's saved commands as if the sender had typed it.
 */
public class CommandCommand extends ACommand {

    public CommandCommand() {
        setCommand("command");
        setAliases("cmd");
        setMinMaxArgs(1);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Führt einen gespeicherten Befehl aus");
        setUsage("/" + getCommand() + " [name]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        String command = player.getSavedCommand(args[1]);
        assure(command != null, ERROR_SAVED_COMMAND_NOT_FOUND, args[1]);
        // Saved with or without a leading slash; performCommand expects the line without it.
        player.getPlayer().performCommand(command.startsWith("/") ? command.substring(1) : command);
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2 || !sender.isPlayer()) {
            return null;
        }
        return getTabSavedCommands(sender.getEPlayer(), args[1]);
    }
}
