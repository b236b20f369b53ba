/*
 * Fully heals the sender or a named player. Health is set to the EPlayer's maximum health and the
 * food level to 20, the top of Minecraft's hunger scale. The reply depends on whether the sender
 * healed themself, and player names are tab-completed only for senders allowed to target others.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Restores full health and food of the sender or, with ".other", of another online player.
 */
public class HealCommand extends ACommand {

    public HealCommand() {
        setCommand("heal");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Heilt den Spieler vollständig");
        setUsage("/" + getCommand() + " ([player])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getTargetPlayer(sender, args, 2);
        Player player = target.getPlayer();
        player.setHealth(target.getMaxHealth());
        player.setFoodLevel(20);
        // A console sender fails isPlayer and can never be the target, so it always gets the
        // message that names who was healed.
        if (sender.isPlayer() && sender.getPlayer() == player) {
            sender.sendMessage(COMMAND_HEAL_SUCCESS.message());
        } else {
            sender.sendMessage(COMMAND_HEAL_SUCCESS_OTHER.message(target.getDisplayName()));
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
