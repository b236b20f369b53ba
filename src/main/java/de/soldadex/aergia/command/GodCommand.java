/*
 * Toggles god mode on the sender or a named player and reports the new state. getTargetPlayer
 * picks the target from the arguments, the flag is flipped by writing the negation of isGodMode,
 * and the reply depends on whether the sender is the target. Tab completion offers player names
 * only to senders allowed to act on others.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Toggles whether the sender, or with ".other" a named player, takes no damage.
 */
public class GodCommand extends ACommand {

    public GodCommand() {
        setCommand("god");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Stellt ein, ob der Spieler unverwundbar ist");
        setUsage("/" + getCommand() + " ([player])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The 2 is the args length at which a player name is present, the same length
        // onTabComplete completes names for.
        EPlayer target = getTargetPlayer(sender, args, 2);
        // EPlayerListener cancels all damage to a player in god mode.
        boolean god = !target.isGodMode();
        target.setGodMode(god);
        // The Bukkit Player objects are compared by identity. A console sender fails isPlayer, so
        // it always gets the message that names the target.
        if (sender.isPlayer() && sender.getPlayer() == target.getPlayer()) {
            sender.sendMessage(COMMAND_GOD_SUCCESS.message(getEnabledOrDisabled(god)));
        } else {
            sender.sendMessage(COMMAND_GOD_SUCCESS_OTHER.message(target.getDisplayName(), getEnabledOrDisabled(god)));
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
