/*
 * Bukkit event announcing a newly created group; like every Bukkit event it keeps one static
 * HandlerList, returned by both the instance getter and the static lookup.
 */
package de.soldadex.aergia.group.event;

import de.soldadex.aergia.group.Group;

import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GroupCreateEvent extends GroupEvent {

    private static final HandlerList handlers = new HandlerList();

    public GroupCreateEvent(@NotNull Group group) {
        super(group);
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
