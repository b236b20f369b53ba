/*
 * Reports the connection ping of the sender or of a named online player. The value is sent as a
 * number together with the player's last known name, and the optional argument is completed with
 * player names.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

public class PingCommand extends ACommand {

    public PingCommand() {
        setCommand("ping");
        setAliases("getinformationaboutmyconnectionquality");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Sendet dir Informationen über deinen Ping zu");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target;
        if (args.length == 2) {
            // A named target must be online, since the ping is read from the live player object.
            target = getOnlinePlayer(args[1]);
        } else {
            target = getPlayer(sender);
        }
        // getPing is turned into plain digits with String.valueOf before it is put into the
        // message.
        sender.sendMessage(COMMAND_PING_SUCCESS.message(target.getLastName(), String.valueOf(target.getPlayer().getPing())));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }
        return getTabPlayers(sender, args[1]);
    }

}
