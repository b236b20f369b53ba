// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player, to);
    }

    public enum TeleportCause {
        PLUGIN
    }
}
