package de.soldadex.aergia.util;

import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class TeleportUtil {

    /**
     * Teleports an online player, remembers where they came from for /back and tells the target
     * and, if someone else ordered it, the sender. A teleport cancelled by a listener (e.g. while
     * jailed) is reported to the sender instead.
     */
    public static void teleport(@NotNull ESender sender, @NotNull EPlayer target, @NotNull Location location) {
        Player player = target.getPlayer();
        Location from = player.getLocation();
        boolean other = !sender.isPlayer() || sender.getPlayer() != player;
        if (!player.teleport(location)) {
            sender.sendMessage(AMessage.ERROR_TELEPORT_CANCELLED.message());
            return;
        }
        target.setLastLocation(from);
        target.sendMessage(AMessage.PLAYER_TELEPORTED.message());
        if (other) {
            sender.sendMessage(AMessage.PLAYER_TELEPORTED_OTHER.message(target.getDisplayName()));
        }
    }

    /**
     * Teleports an online player at once, without messages and without touching the /back
     * location. Allowed even while the player is jailed.
     */
    public static void teleportDirect(@NotNull EPlayer player, @NotNull Location location) {
        player.setJailTeleport(true);
        try {
            player.getPlayer().teleport(location);
        } finally {
            player.setJailTeleport(false);
        }
    }

}
