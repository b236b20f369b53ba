package de.soldadex.aergia.chat;

import de.soldadex.aergia.Aergia;

import io.papermc.paper.event.player.AsyncChatEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * Hands a player's chat to their chat channel instead of the server's broadcast.
 */
public class ChatListener implements Listener {

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onChat(AsyncChatEvent event) {
        event.setCancelled(true);
        Aergia.inst().getEPlayerCache().getByPlayer(event.getPlayer()).sendMessageInChat(event.message());
    }

}
