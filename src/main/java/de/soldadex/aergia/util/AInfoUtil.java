/*
 * Sends lists to a command sender: a player's known IP addresses with the other players seen on
 * each, the jails, the cells of one jail, and the warps. Each method reads a player or manager,
 * sorts a copy of the entries where order matters, and sends a header and then one message per
 * entry; warps instead go out as a single joined line. The jail, cell and warp lists send an
 * empty-state message and stop when there is nothing to show. The methods are static and share no
 * state.
 */
package de.soldadex.aergia.util;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.jail.Jail;
import de.soldadex.aergia.jail.JailCell;
import de.soldadex.aergia.jail.JailManager;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.warp.WarpManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Lists shown by the information commands.
 */
public class AInfoUtil {

    /**
     * Sends the player's known IPs, each with the other players seen on it.
     */
    public static void sendListedIPs(@NotNull CommandSender sender, @NotNull EPlayer player) {
        sender.sendMessage(AMessage.GENERAL_IPS_HEADER.message());
        for (String ip : player.getKnownIPs()) {
            List<String> others = new ArrayList<>();
            for (UUID uuid : Aergia.inst().getIPManager().getPlayers(ip)) {
                // The inspected player is skipped, so each line lists only the other accounts seen
                // on that IP.
                if (uuid.equals(player.getUniqueId())) continue;
                String name = Bukkit.getOfflinePlayer(uuid).getName();
                // An offline player may have no known name, in which case the UUID string is
                // listed instead.
                others.add(name == null ? uuid.toString() : name);
            }
            // Case-insensitive, so "alice" sorts before "Bob" instead of after it.
            others.sort(String.CASE_INSENSITIVE_ORDER);
            // Stored as InetAddress.toString(), i.e. "host/address"; only the address is shown.
            String address = ip.substring(ip.indexOf('/') + 1);
            sender.sendMessage(AMessage.GENERAL_IPS_ENTRY.message(address,
                    others.isEmpty() ? AMessage.GENERAL_NONE.getMessage() : String.join(", ", others)));
        }
    }

    public static void sendListedJails(@NotNull CommandSender sender, @NotNull JailManager jailManager) {
        // Copied into a list because the values of a map cannot be sorted in place.
        List<Jail> jails = new ArrayList<>(jailManager.getJails().values());
        if (jails.isEmpty()) {
            sender.sendMessage(AMessage.ERROR_NO_JAILS_FOUND.message());
            return;
        }
        jails.sort(Comparator.comparing(Jail::getName, String.CASE_INSENSITIVE_ORDER));
        sender.sendMessage(AMessage.COMMAND_JAILS_HEADER.message(String.valueOf(jails.size())));
        for (Jail jail : jails) {
            sender.sendMessage(AMessage.COMMAND_JAILS_ENTRY.message(jail.getName(), String.valueOf(jail.getSize())));
        }
    }

    public static void sendListedJailCells(@NotNull CommandSender sender, @NotNull Jail jail) {
        if (jail.getCells().isEmpty()) {
            sender.sendMessage(AMessage.ERROR_NO_JAIL_CELLS_FOUND.message());
            return;
        }
        sender.sendMessage(AMessage.COMMAND_JAIL_INFO_HEADER.message(jail.getName()));
        List<JailCell> cells = new ArrayList<>(jail.getCells().values());
        // Ordered by numeric id, so cell 2 comes before cell 10.
        cells.sort(Comparator.comparingInt(JailCell::getId));
        for (JailCell cell : cells) {
            sender.sendMessage(AMessage.COMMAND_JAIL_INFO_ENTRY.message(Component.text(cell.getId()),
                    ComponentUtil.toComponent(cell.getLocation()), Component.text(cell.getCurrentPrisonersAmount())));
        }
    }

    public static void sendListedWarps(@NotNull CommandSender sender, @NotNull WarpManager warps) {
        if (warps.isEmpty()) {
            sender.sendMessage(AMessage.COMMAND_WARPS_EMPTY.message());
            return;
        }
        // The count and all warp names, joined with commas, go out as one message.
        sender.sendMessage(AMessage.COMMAND_WARPS_LIST.message(String.valueOf(warps.getAmount()), String.join(", ", warps.getList())));
    }

}
