/*
 * Lets a player set the maximum length of their boss bar or action bar. The first argument picks
 * the bar by name, ignoring case, and the second is parsed as a whole number. That number is
 * checked against the range 1 to MAXIMUM_LENGTH, stored on the player's EPlayer, and echoed back
 * in a success message.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.Arrays;
import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Sets how many characters the sender's boss bar or action bar may show.
 */
public class AdjustSpacingsCommand extends ACommand {

    /**
     * Upper bound of a bar length; the stored default is 625.
     */
    private static final int MAXIMUM_LENGTH = 1000;

    /**
     * Names offered when completing the first argument; onExecute compares the input against the
     * same two words, ignoring case.
     */
    private final List<String> bars = Arrays.asList("bossbar", "actionbar");

    public AdjustSpacingsCommand() {
        setCommand("adjustspacings");
        setMinMaxArgs(2);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Setzt die maximale Länge deiner Bossleiste oder Aktionsleiste");
        setUsage("/" + getCommand() + " [bossbar|actionbar] [length]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        boolean bossBar = args[1].equalsIgnoreCase("bossbar");
        // Anything other than the two bar names shows the usage.
        assure(bossBar || args[1].equalsIgnoreCase("actionbar"));
        // E.g. "625" passes the check below, while "0" or "1001" fail it, with 1 and 1000 shown as
        // the bounds.
        int length = parseInt(args[2]);
        assure(length > 0 && length <= MAXIMUM_LENGTH, ERROR_NUMBER_OUT_OF_RANGE, "1", String.valueOf(MAXIMUM_LENGTH));
        if (bossBar) {
            player.setMaximumBossBarLength(length);
            sender.sendMessage(COMMAND_ADJUST_SPACINGS_BOSS_BAR_SUCCESS.message(String.valueOf(length)));
        } else {
            player.setMaximumActionBarLength(length);
            sender.sendMessage(COMMAND_ADJUST_SPACINGS_ACTION_BAR_SUCCESS.message(String.valueOf(length)));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // Only the first argument, args[1], has suggestions; every other position returns null.
        if (args.length != 2) {
            return null;
        }
        return getTabList(bars, args[1]);
    }
}
