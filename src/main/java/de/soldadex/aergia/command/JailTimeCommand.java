/*
 * Tells the sender how much jail time a player has left, or that the player is not jailed. With no
 * argument the sender is the target. The optional argument is completed with player names.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.DateUtil;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

public class JailTimeCommand extends ACommand {

    public JailTimeCommand() {
        setCommand("jailtime");
        setAliases("jtime");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Zeigt die aktuelle Gefängnisdauer an");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // getPlayer is used, not getOnlinePlayer, so the named player does not have to be online.
        EPlayer target = args.length == 2 ? getPlayer(args[1]) : getPlayer(sender);
        if (target.isInJail()) {
            // formatDateDiff works on a point in time, so the remaining length is added to now:
            // 90000 ms remaining gives now+90000, which is formatted as the difference from now.
            String duration = DateUtil.formatDateDiff(System.currentTimeMillis() + target.getRemainingJailDuration());
            sender.sendMessage(COMMAND_JAILTIME_SUCCESS.message(target.getDisplayName(), duration));
        } else {
            sender.sendMessage(ERROR_PLAYER_NOT_IN_JAIL.message(target.getDisplayName()));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }
}
