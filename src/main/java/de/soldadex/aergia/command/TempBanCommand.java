/*
 * Bans a player by name until a point in time parsed from a duration, and kicks them if they are
 * online. It refuses players who outrank the sender or who are already banned, and it turns a
 * duration that cannot be parsed into a command failure. The reason is the rest of the arguments,
 * or a default message when there are none.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.CommandFailedException;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.DateUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Bans a player by name until the end of a duration such as "1h30m", with an optional reason, and
 * kicks them when online.
 */
public class TempBanCommand extends ACommand {

    /**
     * Suggestions for the duration argument only; any other format DateUtil accepts still works.
     */
    private final List<String> durations = Arrays.asList("1h", "12h", "1d", "7d", "30d");

    public TempBanCommand() {
        setCommand("tempban");
        setMinMaxArgs(2, Integer.MAX_VALUE);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Bannt einen Spieler für eine bestimmte Zeit von dem Server");
        setUsage("/" + getCommand() + " [player] [duration] ([...])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getPlayerToBan(sender, args[1]);
        assurePlayerIsNotSuperior(sender, target);
        String name = target.getLastName();
        // The last known name is used because the ban goes on the name ban list, not the UUID.
        assure(!target.getOfflinePlayer().isBanned(), COMMAND_BAN_ALREADY_BANNED, name);
        long expires;
        try {
            // The result is the point in time when the ban ends.
            expires = DateUtil.parseDateDiff(args[2], true);
        } catch (IllegalArgumentException e) {
            // A malformed duration such as "abc" surfaces as a wrong-time-format message instead
            // of a raw exception.
            throw new CommandFailedException(ERROR_WRONG_TIME_FORMAT);
        }
        // A length above 3 means words follow the duration, so "/tempban Alex 1d spam again" gives
        // the reason "spam again".
        String reason = args.length > 3 ? getFinalArg(args, 3) : COMMAND_BAN_DEFAULT_REASON.getMessage();
        Bukkit.getBanList(BanList.Type.NAME).addBan(name, reason, new Date(expires), sender.getCommandSender().getName());
        // The same end time is formatted once and shared by the kick screen and the sender's
        // message.
        String duration = DateUtil.formatDateDiff(expires);
        // An offline player only gets the ban list entry, which takes effect when they next try to
        // join.
        if (target.isOnline()) {
            target.getPlayer().kick(COMMAND_TEMP_BAN_KICK.message(duration, reason));
        }
        sender.sendMessage(COMMAND_TEMP_BAN_SUCCESS.message(name, duration, reason));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        } else if (args.length == 3) {
            return getTabList(durations, args[2]);
        }
        return null;
    }

}
