package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Gives an item to every online player within a radius around the sender, the sender included.
 * Items are chosen as in {@link GiveCommand}.
 */
public class GiveRadiusCommand extends ACommand {

    public GiveRadiusCommand() {
        setCommand("giveradius");
        setMinMaxArgs(3);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Gibt allen Spielern im Umkreis ein Item");
        setUsage("/" + getCommand() + " [item] [amount] [radius]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        boolean caliburn = plugin.getCaliburnAPI() != null;
        Object item = getItem(caliburn, args[1]);
        int amount = parseInt(args[2]);
        assure(amount > 0 && amount <= GiveCommand.MAXIMUM_AMOUNT, ERROR_NUMBER_OUT_OF_RANGE, "1", String.valueOf(GiveCommand.MAXIMUM_AMOUNT));
        double radius = parseDouble(args[3]);
        Location location = sender.getPlayer().getLocation();

        int count = 0;
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Distance can only be measured within the same world
            if (player.getWorld() == location.getWorld() && player.getLocation().distance(location) <= radius) {
                // Each player gets stacks of their own.
                player.getInventory().addItem(getItems(caliburn, item, amount));
                count++;
            }
        }
        sender.sendMessage(COMMAND_GIVE_RADIUS_SUCCESS.message(String.valueOf(amount), args[1], String.valueOf(count), args[3]));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }
        return getTabItems(args[1]);
    }
}
