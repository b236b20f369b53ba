/*
 * Sets the roleplay character's title from the arguments, limited to 16 arguments and 64
 * characters. It then confirms with the title.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.player.RoleplayCharacter;

public class RoleplayTitleCommand extends ACommand  {

    public RoleplayTitleCommand() {
        setCommand("title");
        setAliases("t");
        // More than 16 arguments are refused before the length check is ever reached.
        setMinMaxArgs(1, 16);
        setPermissionFromName();

        setUsage("/roleplay " + getCommand() + " [title]");
        setDescription("Setzt den Titel des RP-Charakters");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer ePlayer = sender.getEPlayer();
        RoleplayCharacter rpChar = ePlayer.getRoleplayCharacter();
        String title = getFinalArg(args, 1);
        // A 64-character title passes; a 65-character title fails, with the limit shown.
        assure(title.length() <= 64, AMessage.ERROR_INPUT_TOO_LONG, String.valueOf(64));

        rpChar.setTitle(title);
        // Unlike the name command, the confirmation uses the local title instead of reading it
        // back from the character.
        sender.sendMessage(AMessage.COMMAND_ROLEPLAY_TITLE_SUCCESS.message(title));
    }

}
