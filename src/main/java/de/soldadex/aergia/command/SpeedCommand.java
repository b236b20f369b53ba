package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Sets the fly speed of a flying player, otherwise the walk speed. The value runs from 0 to 10 and
 * is divided by 10 for Bukkit, so the defaults are 2 for walking and 1 for flying.
 */
public class SpeedCommand extends ACommand {

    public SpeedCommand() {
        setCommand("speed");
        setMinMaxArgs(1, 2);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Setzt die Lauf- oder, im Flug, die Fluggeschwindigkeit des Spielers");
        setUsage("/" + getCommand() + " [0-10] ([player])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        double value = parseDouble(args[1]);
        // Also rejects NaN, which fails both comparisons.
        assure(value >= 0 && value <= 10, ERROR_NUMBER_OUT_OF_RANGE, "0", "10");
        EPlayer target = getTargetPlayer(sender, args, 3);
        Player player = target.getPlayer();
        if (player.isFlying()) {
            player.setFlySpeed((float) (value / 10));
            sender.sendMessage(COMMAND_SPEED_FLY_SUCCESS.message(target.getDisplayName(), String.valueOf(value)));
        } else {
            player.setWalkSpeed((float) (value / 10));
            sender.sendMessage(COMMAND_SPEED_WALK_SUCCESS.message(target.getDisplayName(), String.valueOf(value)));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 3 && canUseCommandOthers(sender)) {
            return getTabPlayers(sender, args[2]);
        }
        return null;
    }

}
