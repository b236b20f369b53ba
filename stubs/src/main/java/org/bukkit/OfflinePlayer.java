// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A player the server may know, online or not.
 */
public interface OfflinePlayer {

    /**
     * @return the name, or null for a player the server has never seen
     */
    @Nullable
    String getName();

    @NotNull
    UUID getUniqueId();

    boolean hasPlayedBefore();

    /**
     * @return the online player, or null while offline
     */
    @Nullable
    Player getPlayer();

    boolean isOnline();

    boolean isBanned();
}
