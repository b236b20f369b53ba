/*
 * Stores a command text under a name on the sender's player. It reports whether the name was new
 * or replaced an earlier entry.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

public class SaveCommandCommand extends ACommand {

    public SaveCommandCommand() {
        setCommand("savecommand");
        setAliases("savecmd");
        // Two or more arguments are needed: the name, then at least one word of the command.
        setMinMaxArgs(2, Integer.MAX_VALUE);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Speichert einen Befehl unter dem angegebenen Namen");
        setUsage("/" + getCommand() + " [name] [...]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        // args[1] is the name and getFinalArg(args, 2) is the command text. A null result means
        // nothing was saved under that name before; anything else is reported as an overwrite.
        if (player.addSavedCommand(args[1], getFinalArg(args, 2)) == null) {
            player.sendMessage(AMessage.COMMAND_SAVE_COMMAND_SUCCESS_NEW.message());
        } else {
            player.sendMessage(AMessage.COMMAND_SAVE_COMMAND_SUCCESS_OVERWRITTEN.message());
        }
    }

}
