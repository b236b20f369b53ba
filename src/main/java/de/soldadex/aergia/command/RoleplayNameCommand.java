/*
 * Sets the name of the sender's roleplay character from all remaining arguments. The name is
 * capped at 32 characters, and the stored name is echoed back.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.player.RoleplayCharacter;

public class RoleplayNameCommand extends ACommand {

    public RoleplayNameCommand() {
        setCommand("name");
        setAliases("n");
        // There is no upper argument limit, so names may have several words; the limit applies to
        // the getFinalArg result instead.
        setMinMaxArgs(1, Integer.MAX_VALUE);
        setPermissionFromName();

        setUsage("/roleplay " + getCommand() + " [name]");
        setDescription("Setzt den Namen des RP-Charakters");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer ePlayer = sender.getEPlayer();
        RoleplayCharacter rpChar = ePlayer.getRoleplayCharacter();
        String name = getFinalArg(args, 1);
        // A 32-character name is accepted; a 33-character name is rejected, with the limit shown.
        assure(name.length() <= 32, AMessage.ERROR_INPUT_TOO_LONG, String.valueOf(32));

        rpChar.setName(name);
        // The confirmation reads the name back from the character after setting it.
        sender.sendMessage(AMessage.COMMAND_ROLEPLAY_NAME_SUCCESS.message(rpChar.getName()));
    }
}
