/*
 * Switches how the player's /reply target is chosen: either the last player they wrote to or the
 * last player who wrote to them. It then confirms the choice.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

public class ToggleReplyCommand extends ACommand {
    
    public ToggleReplyCommand() {
        setCommand("togglereply");
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Stellt ein, wie der /reply Empfänger gefunden wird");
        setUsage("/" + getCommand());
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        // true means reply to the last recipient and false to the last sender. The confirmation is
        // picked from the same flag after it is stored.
        boolean lastRecipient = !player.isReplyToLastRecipient();
        player.setReplyToLastRecipient(lastRecipient);
        player.sendMessage((lastRecipient ? AMessage.COMMAND_TOGGLE_REPLY_LAST_RECIPIENT : AMessage.COMMAND_TOGGLE_REPLY_LAST_SENDER).message());
    }
    
}
