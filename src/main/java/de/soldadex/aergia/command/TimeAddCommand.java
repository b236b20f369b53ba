/*
 * Adds a number of ticks to a world's clock. The world is the one named in the optional second
 * argument, or else the world of the player who runs it. onExecute reads the amount, picks the
 * world, shifts the time and reports it. onTabComplete offers a fixed set of amounts, then world
 * names.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;

import java.util.Arrays;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class TimeAddCommand extends ACommand {

    /**
     * Suggested amounts for the first argument, filtered against what has been typed.
     */
    private final List<String> completes = Arrays.asList("1000", "3000", "6000", "12000");

    public TimeAddCommand() {
        setCommand("add");
        setMinMaxArgs(1, 2);
        setSenderOptions(true, true);
        setPermissionFromName("time");
        setDescription("Addiert die Zeit in der angegebenen Welt");
        setUsage("/time " + getCommand() + " [value] ([world])");
        setDefaultHelp();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // args[0] holds the subcommand name, so the amount is at index 1. A negative amount turns
        // the clock back.
        long value = parseLong(args[1]);
        World world;
        // Length 3 means a world name follows the amount; otherwise the sender's player supplies
        // the world.
        if (args.length == 3) {
            world = getWorld(args[2]);
        } else {
            Player player = getBukkitPlayer(sender);
            world = player.getWorld();
        }

        long time = world.getTime();
        // Relative to the current time, so 5000 plus an amount of 1000 gives 6000.
        world.setTime(time + value);
        sender.sendMessage(AMessage.COMMAND_TIME_ADD_SUCCESS.message(world.getName(), String.valueOf(value)));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabList(completes, args[1]);
        } else if (args.length == 3) {
            return getTabWorlds(args[2]);
        }
        return null;
    }

}
