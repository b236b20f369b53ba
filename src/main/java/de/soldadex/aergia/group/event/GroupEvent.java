/*
 * Shared base for the group events that holds the group they concern; the second constructor
 * passes Bukkit's async flag through for events fired off the main thread.
 */
package de.soldadex.aergia.group.event;

import de.soldadex.aergia.group.Group;

import org.bukkit.event.Event;
import org.jetbrains.annotations.NotNull;

/**
 * Represents a Group Event
 */
public abstract class GroupEvent extends Event {

    private final Group group;

    public GroupEvent(@NotNull Group group) {
        this.group = group;
    }

    public GroupEvent(boolean isAsync, @NotNull Group group) {
        super(isAsync);
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }

}
