/*
 * Releases a player from jail after checking that they are jailed. The sender is told unless they
 * freed themselves. Tab completion offers player names for the single argument.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

public class UnjailCommand extends ACommand {
    
    public UnjailCommand() {
        setCommand("unjail");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("");
        setUsage("/" + getCommand() + " [player]");
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getPlayer(args[1]);
        // Stops with an error naming the player if they are not jailed, so freeFromJail runs only
        // for jailed players.
        assure(target.isInJail(), AMessage.ERROR_PLAYER_NOT_IN_JAIL, target.getDisplayName());
        target.freeFromJail();
        // The success message goes to the console and to any other player. It is skipped only when
        // a player unjails themselves, which is checked by comparing the Player references.
        if (!sender.isPlayer() || sender.getPlayer() != target.getPlayer()) {
            sender.sendMessage(AMessage.COMMAND_UNJAIL_SUCCESS.message(target.getDisplayName()));
        }
    }
    
    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }
    
}
