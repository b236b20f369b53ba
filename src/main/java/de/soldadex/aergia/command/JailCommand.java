/*
 * Jails a player for a parsed duration, in either a named jail or a random one, and in either a
 * numbered cell or the emptiest one. onExecute first rejects a player who is already jailed. It
 * then turns the duration text into an absolute release time and resolves the jail before the
 * cell, because the cell lookup needs the chosen jail. User arguments start at index 1. Tab
 * completion follows the same order: player, duration, jail, cell.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.CommandFailedException;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.jail.Jail;
import de.soldadex.aergia.jail.JailCell;
import de.soldadex.aergia.jail.JailManager;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.DateUtil;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import static de.soldadex.aergia.data.AMessage.*;

public class JailCommand extends ACommand {

    /**
     * These values are only tab-completion suggestions; any text that DateUtil.parseDateDiff
     * accepts is allowed as a duration.
     */
    private final List<String> durations = Arrays.asList("5m", "10m", "30m", "1h", "2h");

    public JailCommand() {
        setCommand("jail");
        setMinMaxArgs(2, 4);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Schickt den Spieler ins Gefängnis");
        setUsage("/" + getCommand() + " [player] [duration] ([jail]) ([cell])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getPlayer(args[1]);
        assure(!target.isInJail(), COMMAND_JAIL_ALREADY_IN_JAIL);
        long releaseAt;
        try {
            // The result is a point in time, not a length.
            releaseAt = DateUtil.parseDateDiff(args[2], true);
        } catch (IllegalArgumentException e) {
            // A parse failure surfaces as IllegalArgumentException, which is turned into the
            // wrong-time-format message.
            throw new CommandFailedException(ERROR_WRONG_TIME_FORMAT);
        }
        JailManager jailManager = plugin.getJailManager();
        Jail jail;
        // args[3] exists only when more than three entries are present, so the jail name is
        // optional.
        if (args.length > 3) {
            jail = getJail(args[3]);
        } else {
            try {
                jail = jailManager.getRandomJail();
            } catch (NoSuchElementException e) {
                // An empty jail list makes getRandomJail throw NoSuchElementException, which is
                // reported as "no jails".
                throw new CommandFailedException(ERROR_NO_JAILS_FOUND);
            }
        }
        JailCell cell;
        if (args.length > 4) {
            // getCell returns null for a number that matches no cell, and that is rejected on the
            // next line.
            cell = jail.getCell(parseInt(args[4]));
            assure(cell != null, ERROR_JAIL_CELL_NOT_FOUND, args[4]);
        } else {
            try {
                cell = jail.getEmptiestCell();
            } catch (NoSuchElementException e) {
                throw new CommandFailedException(ERROR_NO_JAIL_CELLS_FOUND);
            }
        }

        // sendToJail expects a length, so the current time is subtracted: "10m" at time T gives
        // T+600000, which passes about 600000 ms.
        target.sendToJail(jail, releaseAt - System.currentTimeMillis(), cell);
        // The console always gets the confirmation; a player sender gets it only when jailing
        // someone other than themselves.
        if (!sender.isPlayer() || sender.getPlayer() != target.getPlayer()) {
            sender.sendMessage(COMMAND_JAIL_SUCCESS.message(target.getDisplayName(), DateUtil.formatDateDiff(releaseAt)));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        } else if (args.length == 3) {
            return getTabList(durations, args[2]);
        } else if (args.length == 4) {
            return getTabJails(args[3]);
        } else if (args.length == 5) {
            // Cell suggestions depend on the jail name typed in args[3].
            return getTabJailCells(args[3], args[4]);
        }
        return null;
    }
}
