/*
 * Deletes one of the player's saved commands by name, as the counterpart of "/savecommand". It
 * answers with either a success text or a not-found text.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

public class RemoveCommandCommand extends ACommand {

    public RemoveCommandCommand() {
        setCommand("removecommand");
        setAliases("removecmd");
        // A single argument is expected: the name the command was saved under.
        setMinMaxArgs(1);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Entfernt einen gespeicherten Befehl");
        setUsage("/" + getCommand() + " [name]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // Saved commands are kept on the EPlayer, so the sender is resolved to its player first.
        EPlayer player = sender.getEPlayer();
        // The removed command is returned, null if none was saved under this name
        if (player.removeSavedCommand(args[1]) != null) {
            player.sendMessage(AMessage.COMMAND_REMOVE_COMMAND_SUCCESS.message());
        } else {
            player.sendMessage(AMessage.COMMAND_REMOVE_COMMAND_COMMAND_NOT_FOUND.message());
        }
    }

}
