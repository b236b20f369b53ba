/*
 * Shows a player's roleplay character. It sends a centred header with the player's last name,
 * followed by lines for name, age and title. Missing values get placeholders, so every line is
 * always sent.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.player.RoleplayCharacter;

public class RoleplayInfoCommand extends ACommand {

    public RoleplayInfoCommand() {
        setCommand("info");
        setAliases("i");
        // Zero or one argument is allowed; getTargetPlayer picks the target from the optional
        // player argument.
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setPermissionFromName();

        setUsage("/roleplay " + getCommand() + " ([player])");
        setDescription("Zeigt den RP-Charakter des Spielers an");
        setDefaultHelp();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getTargetPlayer(sender, args, 2);
        RoleplayCharacter rpChar = target.getRoleplayCharacter();
        MessageUtil.sendCenteredMessage(sender.getCommandSender(), AMessage.COMMAND_ROLEPLAY_INFO_HEADER.message(target.getLastName()));
        // A null name prints the general unknown text instead.
        sender.sendMessage(AMessage.RP_NAME.message(rpChar.getName() == null ? AMessage.GENERAL_UNKNOWN.getMessage() : rpChar.getName()));
        // An age of zero or below counts as unset. For example, an age of 0 shows the unknown text
        // rather than "0".
        sender.sendMessage(AMessage.RP_AGE.message(rpChar.getAge() > 0 ? String.valueOf(rpChar.getAge()) : AMessage.GENERAL_UNKNOWN.getMessage()));
        // A missing title shows as an empty string, not as the unknown text.
        sender.sendMessage(AMessage.RP_TITLE.message(rpChar.getTitle() == null ? "" : rpChar.getTitle()));
    }

}
