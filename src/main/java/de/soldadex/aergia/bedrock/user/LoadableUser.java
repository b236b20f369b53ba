package de.soldadex.aergia.bedrock.user;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * A user whose data is loaded while the player is online (and shortly after) and saved when it is
 * unloaded.
 */
public interface LoadableUser {

    /**
     * Called when the player joins the server.
     */
    void onJoin(PlayerJoinEvent event);

    /**
     * Called when the player leaves the server.
     */
    void onQuit(PlayerQuitEvent event);

    /**
     * Called before the user is removed from the cache.
     */
    void onUnload();

    /**
     * Writes the user's data to its storage.
     */
    void saveUser();

    /**
     * Replaces the held player object, e.g. after a rejoin.
     */
    void updatePlayer(Player player);
}
