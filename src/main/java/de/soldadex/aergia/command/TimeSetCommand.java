/*
 * Sets a world's time to an absolute value, given either as a number or as a time name from the
 * time config. onExecute parses the value, rejects anything below zero and picks the world from
 * the optional argument or the player's own world. It then reports the result. onTabComplete
 * offers the configured names, then worlds.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.data.TimeConfig;

import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class TimeSetCommand extends ACommand {

    private final TimeConfig timeConfig;

    public TimeSetCommand() {
        setCommand("set");
        setMinMaxArgs(1, 2);
        setSenderOptions(true, true);
        setPermissionFromName("time");
        setDescription("Setzt die Zeit in der angegebenen Welt");
        setUsage("/time " + getCommand() + " [value] ([world])");
        setDefaultHelp();

        timeConfig = plugin.getTimeConfig();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        long value;

        try {
            // A number is tried first, and only on a parse failure is the text looked up as a
            // configured name. So "6000" is taken literally, while any other text goes through the
            // config.
            value = Long.parseLong(args[1]);
        } catch (NumberFormatException e) {
            value = timeConfig.getValue(args[1]);
        }

        // Catches negative numbers typed directly and names that getValue does not map to zero or
        // more; the error shows the original text.
        assure(value >= 0, AMessage.ERROR_WRONG_TIME_VALUE, args[1]);
        World world;
        // Length 3 means a world name follows the value; otherwise the sender's player world is
        // used.
        if (args.length == 3) {
            world = getWorld(args[2]);
        } else {
            Player player = getBukkitPlayer(sender);
            world = player.getWorld();
        }

        world.setTime(value);
        sender.sendMessage(AMessage.COMMAND_TIME_SET_SUCCESS.message(world.getName(), String.valueOf(value)));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            // Only configured names are suggested here, not numbers, and the matching ignores
            // case.
            return getTabListIgnoreCase(timeConfig.getTimes(), args[1]);
        } else if (args.length == 3) {
            return getTabWorlds(args[2]);
        }
        return null;
    }

}
