// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.jetbrains.annotations.NotNull;

/**
 * An event about one player.
 */
public abstract class PlayerEvent extends Event {

    protected Player player;

    public PlayerEvent(@NotNull Player who) {
        this.player = who;
    }

    public PlayerEvent(@NotNull Player who, boolean async) {
        super(async);
        this.player = who;
    }

    @NotNull
    public final Player getPlayer() {
        return player;
    }
}
