/*
 * Bans a player by name for good. The target is resolved and checked not to outrank the sender and
 * not to be banned already. The target is then added to the server's name ban list, with the
 * sender's name as the source, and kicked if online. Finally the sender is told the name and the
 * reason.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Bans a player by name without an end, with an optional reason, and kicks them when online.
 */
public class BanCommand extends ACommand {

    public BanCommand() {
        setCommand("ban");
        setMinMaxArgs(1, Integer.MAX_VALUE);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Bannt einen Spieler von dem Server");
        setUsage("/" + getCommand() + " [player] ([...])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getPlayerToBan(sender, args[1]);
        assurePlayerIsNotSuperior(sender, target);
        // The ban entry is keyed by this last known name, which is also the name echoed in the
        // messages.
        String name = target.getLastName();
        assure(!target.getOfflinePlayer().isBanned(), COMMAND_BAN_ALREADY_BANNED, name);

        // With more than one argument, the words from args[2] on become the reason; otherwise the
        // configured default reason is used for the ban, the kick and the success message alike.
        String reason = args.length > 2 ? getFinalArg(args, 2) : COMMAND_BAN_DEFAULT_REASON.getMessage();
        // A null expiry makes the ban permanent.
        Bukkit.getBanList(BanList.Type.NAME).addBan(name, reason, null, sender.getCommandSender().getName());
        if (target.isOnline()) {
            target.getPlayer().kick(COMMAND_BAN_KICK.message(reason));
        }
        sender.sendMessage(COMMAND_BAN_SUCCESS.message(name, reason));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }
        return getTabPlayers(sender, args[1]);
    }
}
