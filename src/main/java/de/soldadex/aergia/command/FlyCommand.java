/*
 * Toggles the flight allowance on the target's live Player, where the target is the sender or,
 * given an argument, a named player. The new state is reported to the sender, with or without the
 * target's name.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Toggles whether the sender, or with ".other" a named player, may fly.
 */
public class FlyCommand extends ACommand {

    public FlyCommand() {
        setCommand("fly");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Stellt ein, ob der Spieler fliegen kann");
        setUsage("/" + getCommand() + " ([player])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getTargetPlayer(sender, args, 2);
        Player player = target.getPlayer();
        // The new state is the opposite of the current allowance, e.g. a player who may fly loses
        // it.
        boolean fly = !player.getAllowFlight();
        player.setAllowFlight(fly);
        // A player in the air stops flying when flight is taken away.
        if (!fly) {
            player.setFlying(false);
        }
        // Compares against the target's Player object by reference. The sender gets the short
        // message when they are the target and the form naming the target otherwise, which
        // includes every console sender.
        if (sender.isPlayer() && sender.getPlayer() == player) {
            sender.sendMessage(COMMAND_FLY_SUCCESS.message(getEnabledOrDisabled(fly)));
        } else {
            sender.sendMessage(COMMAND_FLY_SUCCESS_OTHER.message(target.getDisplayName(), getEnabledOrDisabled(fly)));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2 && canUseCommandOthers(sender)) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }
}
