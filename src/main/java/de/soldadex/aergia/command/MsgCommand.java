/*
 * Sends a direct message from the sender to an online player. All words after the name are joined
 * into the text, and the player argument is completed with player names.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

public class MsgCommand extends ACommand {

    public MsgCommand() {
        setCommand("msg");
        setAliases("tell", "to");
        setMinMaxArgs(2, Integer.MAX_VALUE);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Sendet eine Direktnachricht zum gewählten Spieler");
        setUsage("/" + getCommand() + " [player] [...]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        // The recipient must be online; getOnlinePlayer stops the command otherwise.
        EPlayer other = getOnlinePlayer(args[1]);
        String finalArg = getFinalArg(args, 2);
        // Delivery and formatting are left to the sender's EPlayer.
        player.sendDirectMessage(other, finalArg);
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }

        return getTabPlayers(sender, args[1]);
    }
}
