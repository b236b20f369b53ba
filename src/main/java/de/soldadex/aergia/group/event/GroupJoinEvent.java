/*
 * Bukkit event fired when a member joins a group, exposing both the group and the joining member;
 * listeners register against the static HandlerList that all instances share.
 */
package de.soldadex.aergia.group.event;

import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.group.GroupMember;

import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GroupJoinEvent extends GroupEvent {

    private static final HandlerList handlers = new HandlerList();
    private final GroupMember member;

    public GroupJoinEvent(@NotNull Group group, @NotNull GroupMember member) {
        super(group);
        this.member = member;
    }

    @NotNull
    public GroupMember getMember() {
        return member;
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
