/*
 * Lifts a name ban, also under the alias pardon. The player is resolved first, so a target who is
 * not banned is rejected with a message. The server's name ban list then pardons the typed name,
 * and the sender is told using the display name.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;

public class UnbanCommand extends ACommand {
    
    public UnbanCommand() {
        setCommand("unban");
        setAliases("pardon");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Entbannt einen Spieler von dem Server");
        setUsage("/" + getCommand() + " [player]");
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        // args[1] is the typed name; it is resolved to a player here and also passed to pardon
        // below.
        EPlayer player = getPlayer(args[1]);
        assure(player.getOfflinePlayer().isBanned(), AMessage.COMMAND_UNBAN_PLAYER_NOT_BANNED, player.getDisplayName());
        // Pardons by the raw argument as typed, not by the resolved player's name.
        Bukkit.getServer().getBanList(BanList.Type.NAME).pardon(args[1]);
        sender.sendMessage(AMessage.COMMAND_UNBAN_SUCCESS.message(player.getDisplayName()));
    }
    
    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }
        // Only the first argument is completed, with player names.
        return getTabPlayers(sender, args[1]);
    }
    
}
