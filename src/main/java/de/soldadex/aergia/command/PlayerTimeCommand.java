/*
 * Sets, fixes or resets the client-side time of the sender or of a named online player. The value
 * is a number or a name from the time config. A leading "*" makes the time fixed instead of
 * relative. Negative results are rejected. Each outcome has its own message for self and for
 * others.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.TimeConfig;
import de.soldadex.aergia.player.EPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

public class PlayerTimeCommand extends ACommand {

    /**
     * The time config is fetched once, when the command is constructed, and is used for both name
     * lookup and tab completion.
     */
    private final TimeConfig timeConfig;

    public PlayerTimeCommand() {
        setCommand("playertime");
        setAliases("ptime");
        setMinMaxArgs(1, 2);
        setConsoleCommand(true);
        setPermissionFromName();

        setUsage(getCommand() + " [time] ([player])");
        setDescription("Setzt die Uhrzeit des Spielers");

        this.timeConfig = plugin.getTimeConfig();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = args.length == 3 ? getOnlinePlayer(args[2]) : getPlayer(sender);
        Player player = target.getPlayer();
        String valueArg = args[1];

        // "reset" is checked before any number parsing, so it never reaches the time lookup.
        if (valueArg.equalsIgnoreCase("reset")) {
            player.resetPlayerTime();
            if (sender.isPlayer() && sender.getPlayer() == player) {
                sender.sendMessage(COMMAND_PLAYER_TIME_RESET_SUCCESS.message());
            } else {
                sender.sendMessage(COMMAND_PLAYER_TIME_RESET_SUCCESS_OTHER.message(target.getDisplayName()));
            }
            return;
        }

        boolean relative = true;
        // "6000" stays relative to the world clock, while "*6000" strips the star and fixes the
        // time at 6000.
        if (valueArg.startsWith("*")) {
            relative = false;
            valueArg = valueArg.substring(1);
        }
        long value;
        try {
            value = Long.parseLong(valueArg);
        } catch (NumberFormatException e) {
            // Text that is not a number is looked up by name in the time config.
            value = timeConfig.getValue(valueArg);
        }
        // A negative value is rejected whether it was typed or returned by the lookup; the error
        // shows the text without its star.
        assure(value >= 0, ERROR_WRONG_TIME_VALUE, valueArg);
        player.setPlayerTime(value, relative);
        if (sender.isPlayer() && sender.getPlayer() == player) {
            sender.sendMessage((relative ? COMMAND_PLAYER_TIME_SUCCESS : COMMAND_PLAYER_TIME_FIXED_SUCCESS).message(String.valueOf(value)));
        } else {
            sender.sendMessage((relative ? COMMAND_PLAYER_TIME_SUCCESS_OTHER : COMMAND_PLAYER_TIME_FIXED_SUCCESS_OTHER).message(target.getDisplayName(), String.valueOf(value)));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            List<StringIgnoreCase> options = new ArrayList<>();
            // An empty argument suggests "*" and a non-empty one suggests "reset", followed in
            // both cases by every configured time name.
            options.add(new StringIgnoreCase(args[1].isEmpty() ? "*" : "reset"));
            options.addAll(timeConfig.getTimes());
            // A leading star is removed before matching, so "*noo" is matched as "noo".
            return getTabListIgnoreCase(options, args[1].startsWith("*") ? args[1].substring(1) : args[1]);
        } else if (args.length == 3) {
            return getTabPlayers(sender, args[2]);
        }
        return null;
    }
}
