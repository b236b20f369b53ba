// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * The killer is {@code getEntity().getKiller()}.
 */
public class PlayerDeathEvent extends Event {

    private final Player player;
    private final Component deathMessage;

    public PlayerDeathEvent(Player player, Component deathMessage) {
        this.player = player;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() {
        return player;
    }

    public Component deathMessage() {
        return deathMessage;
    }
}
