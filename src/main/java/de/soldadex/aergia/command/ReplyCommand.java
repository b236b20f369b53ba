/*
 * Sends a direct message to the player's last conversation partner, using all arguments as the
 * text. A missing partner and an offline partner each stop the command with their own message.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

public class ReplyCommand extends ACommand {

    public ReplyCommand() {
        setCommand("reply");
        setAliases("r");
        // At least one word is required, with no upper limit.
        setMinMaxArgs(1, Integer.MAX_VALUE);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Antwortet deinem letzten Gesprächspartner");
        setUsage("/" + getCommand() + " [...]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        EPlayer other = player.getReplyRecipient();
        // Without a stored partner the method returns before the online check, so other is never
        // dereferenced while null.
        if (other == null) {
            player.sendMessage(AMessage.COMMAND_REPLY_RECIPIENT_NOT_FOUND.message());
            return;
        }
        // A partner who went offline gets the not-found text, as /msg gives.
        assure(other.isOnline(), AMessage.ERROR_PLAYER_NOT_FOUND);
        // getFinalArg, starting at index 1, supplies the text to send.
        String finalArg = getFinalArg(args, 1);
        player.sendDirectMessage(other, finalArg);
    }

}
