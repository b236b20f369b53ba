/*
 * Prints what is known about a player: a header, name history, UUID, location, jail or ban state,
 * and listed IPs. Online and offline players take separate branches. Live location and remaining
 * jail time are used while the player is online; last logout data and ban entries are used when
 * offline. sendBannedMessage looks up the ban entry by the name exactly as typed.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.AInfoUtil;
import de.soldadex.aergia.util.ComponentUtil;
import de.soldadex.aergia.util.DateUtil;
import de.soldadex.aergia.util.NameUtil;

import java.util.Date;
import java.util.List;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;

public class SeenCommand extends ACommand {

    public SeenCommand() {
        setCommand("seen");
        setMinMaxArgs(1);
        setPermissionFromName();
        setSenderOptions(true, true);
        setRegisterSeparately(true);

        setDescription("Zeigt verschiedene Infos über den Spieler an");
        setUsage("/" + getCommand() + " [player]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The target may be offline; the branches below depend on isOnline.
        EPlayer target = getPlayer(args[1]);
        sender.sendMessage(ComponentUtil.toComponentHeader(target));
        sender.sendMessage(NameUtil.formatHistory(target.getNameHistory()));
        sender.sendMessage(AMessage.COMMAND_SEEN_UUID.message(ComponentUtil.toComponent(target.getUniqueId())));
        if (target.isOnline()) {
            // For an online player this shows the live location from the Bukkit player and, if
            // jailed, the remaining jail duration.
            sender.sendMessage(AMessage.COMMAND_SEEN_CURRENT_LOCATION.message(ComponentUtil.toComponent(target.getPlayer().getLocation())));
            if (target.isInJail()) {
                sender.sendMessage(AMessage.COMMAND_SEEN_JAILED.message(String.valueOf(target.getRemainingJailDuration())));
            }
        } else {
            // For an offline player, the last logout location and time are shown instead.
            sender.sendMessage(AMessage.COMMAND_SEEN_LAST_LOCATION.message(ComponentUtil.toComponent(target.getLastLogoutLocation())));
            sender.sendMessage(AMessage.COMMAND_SEEN_LAST_ONLINE.message(DateUtil.formatDate(target.getLastLogout())));
            // The ban check comes first, so a banned player who is also jailed gets only the ban
            // line.
            if (target.getOfflinePlayer().isBanned()) {
                sendBannedMessage(sender, args[1]);
            } else if (target.isInJail()) {
                // Offline jail time uses getCurrentJailDuration, not the remaining duration used
                // in the online branch.
                sender.sendMessage(AMessage.COMMAND_SEEN_JAILED.message(String.valueOf(target.getCurrentJailDuration())));
            }
        }
        // The IP list is sent in both cases, after the branch.
        AInfoUtil.sendListedIPs(sender.getCommandSender(), target);
    }

    private void sendBannedMessage(ESender sender, String name) {
        // The entry is looked up in the name ban list by args[1] as typed, not by the target's
        // stored name.
        BanEntry entry = Bukkit.getServer().getBanList(BanList.Type.NAME).getBanEntry(name);
        // If there is no entry, the method returns and no ban line is sent.
        if (entry == null) return;
        Date expiration = entry.getExpiration();
        // A null expiration is shown as the general permanent text; otherwise the expiry date is
        // formatted.
        sender.sendMessage(AMessage.COMMAND_SEEN_BANNED.message(expiration == null ? AMessage.GENERAL_PERMANENT.getMessage() : DateUtil.formatDate(expiration)));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // Only the first argument completes, using player names suggested for this sender.
        if (args.length != 2) {
            return null;
        }
        return getTabPlayers(sender, args[1]);
    }

}
