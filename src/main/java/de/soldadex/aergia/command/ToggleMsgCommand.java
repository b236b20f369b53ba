/*
 * Flips whether the sending player accepts direct messages and tells them the new state.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

public class ToggleMsgCommand extends ACommand {

    public ToggleMsgCommand() {
        setCommand("togglemsg");
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Stellt ein, ob ein du Direktnachrichten erhalten kannst");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        // Negates the stored flag, so each run alternates between on and off; the message shows
        // the value just stored.
        boolean receive = !player.isReceiveDirectMessages();
        player.setReceiveDirectMessages(receive);
        player.sendMessage(AMessage.COMMAND_TOGGLE_MSG_SUCCESS.message(getEnabledOrDisabled(receive)));
    }

}
