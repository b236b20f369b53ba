package de.soldadex.aergia.group;

import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.group.event.GroupCreateEvent;
import de.soldadex.aergia.group.event.GroupDisbandEvent;
import de.soldadex.aergia.group.event.GroupJoinEvent;
import de.soldadex.aergia.group.event.GroupQuitEvent;
import de.soldadex.aergia.util.ConsoleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registry of groups by id plus an index from each member's UUID to their group id. Every method
 * that reads or changes the maps synchronizes on the manager; the mutating ones keep both maps in
 * step with each group's member set.
 */
public class GroupManager {

    private final Map<UUID, Integer> uuidToId;
    private final Map<Integer, Group> idToGroup;
    /**
     * Search start for the next free id; ids are handed out from 1 upward, so -1 never names a
     * group.
     */
    private int nextGroupId = 1;

    public GroupManager() {
        uuidToId = new HashMap<>();
        idToGroup = new HashMap<>();
    }

    /**
     * Registers a {@link Group} to the {@link GroupManager}.
     *
     * @param group the {@link Group} to be registered
     */
    public synchronized void register(@NotNull Group group) {
        int id = group.getId();
        if (idToGroup.containsKey(id)) throw new IllegalStateException("Group '" + id + "' is already registered");
        idToGroup.put(id, group);
        // Iterates a copy of the members.
        for (GroupMember member : group) {
            uuidToId.put(member.getUniqueId(), id);
        }

        // Call GroupCreateEvent
        new GroupCreateEvent(group).callEvent();
    }

    /**
     * Disband a {@link Group} to the {@link GroupManager}.
     *
     * @param group the {@link Group} to be disbanded
     * @param reason why this group is getting disbanded
     */
    public synchronized void disbandGroup(@NotNull Group group, GroupDisbandEvent.Reason reason) {
        disbandGroup(group.getId(), reason);
    }

    /**
     * Disband a {@link Group} to the {@link GroupManager} by its id.
     *
     * @param id the {@link Group}'s id to be disbanded
     * @param reason why this group is getting disbanded
     */
    public synchronized void disbandGroup(int id, GroupDisbandEvent.Reason reason) {
        ConsoleUtil.log("Disbanding group " + id + "...");
        // Index entries are matched by group id, scanning every indexed player.
        uuidToId.values().removeIf(groupId -> groupId == id);
        Group removed = idToGroup.remove(id);
        if (removed != null) {
            // Call GroupDisbandEvent and send the message to the players
            GroupDisbandEvent groupDisbandEvent = new GroupDisbandEvent(removed, reason);
            groupDisbandEvent.callEvent();
            // Sent before the set is cleared so the members still receive it.
            removed.sendMessage(groupDisbandEvent.getMessage());
            // The Group object stays usable but empty and unregistered.
            removed.getMembersSet().clear();
        }
        // Moves the search back to the freed id so the lowest free id is reused. Example: with
        // groups 1, 2 and 3, disbanding 2 makes the next new group 2; after that, 3 is skipped.
        if (id < nextGroupId) nextGroupId = id;
    }

    /**
     * Adds a member to to the {@link Group}.
     *
     * @param group the {@link Group} where the member should be added
     * @param member the member to be added
     */
    public synchronized void addMember(@NotNull Group group, @NotNull GroupMember member) {
        // Checked before the member leaves any old group, so a full target leaves them where they
        // are.
        if (group.isFull()) throw new GroupSizeException("Group is already full");
        // Fires the old group's quit event and may disband it or pass its leadership on.
        removeFromGroup(member,  GroupQuitEvent.Reason.PLAYER_LEFT);
        group.getMembersSet().add(member);
        group.removeInvitePlayer(member.getUniqueId());
        uuidToId.put(member.getUniqueId(), group.getId());
        // Call GroupJoinEvent and send the message to the group
        new GroupJoinEvent(group, member).callEvent();
        // The new member is already in the set and receives the message too.
        group.sendMessage(AMessage.GROUP_JOIN_MESSAGE.getMessage(member.getDisplayName()));
    }

    /**
     * Removes a member from the {@link Group}.
     *
     * @param group the {@link Group} where the member should be removed
     * @param member the member to be removed
     * @param reason why this member will be removed
     */
    public synchronized void removeMember(@NotNull Group group, @NotNull GroupMember member, GroupQuitEvent.Reason reason) {
        // Index and set are updated before the event, so listeners and the quit message see the
        // group without the member.
        uuidToId.remove(member.getUniqueId());
        group.getMembersSet().remove(member);
        // Call GroupQuitEvent and send the message to the group
        GroupQuitEvent groupQuitEvent = new GroupQuitEvent(group, member, reason);
        groupQuitEvent.callEvent();
        group.sendMessage(groupQuitEvent.getMessage());
        // If the group is empty, disband the group
        if (group.getSize() == 0) {
            // An emptied group is disbanded with reason FAILED.
            disbandGroup(group, GroupDisbandEvent.Reason.FAILED);
        } else {
            // if the group is not empty and its leader is the player that left, then make some other player the new leader
            if (group.getLeader().getUniqueId().equals(member.getUniqueId())) {
                // The new leader is whichever member the HashSet yields first; there is no
                // ranking.
                group.setLeader(new ArrayList<>(group.getMembersSet()).get(0));
            }
        }
    }

    /**
     * Removes a player from the {@link Group}.
     *
     * @param group the {@link Group} where the player should be removed
     * @param player the player to be removed
     * @param reason why this player will be removed
     */
    public synchronized void removeMember(@NotNull Group group, @NotNull Player player, @NotNull GroupQuitEvent.Reason reason) {
        removeMember(group, player.getUniqueId(), reason);
    }

    /**
     * Removes a member by their Unique Id from the {@link Group}.
     *
     * @param group the {@link Group} where the player should be removed
     * @param uuid the {@link UUID} to be removed
     * @param reason why this {@link UUID} will be removed
     */
    public synchronized void removeMember(@NotNull Group group, @NotNull UUID uuid, @NotNull GroupQuitEvent.Reason reason) {
        GroupMember member = group.getMember(uuid);
        // A UUID not in this group is ignored.
        if (member == null) return;
        removeMember(group, member, reason);
    }

    /**
     * Removes a member from current group by their group member object.
     *
     * @param member the {@link GroupMember} to be removed
     * @param reason why this {@link GroupMember} will be removed
     */
    public synchronized void removeFromGroup(@NotNull GroupMember member, @NotNull GroupQuitEvent.Reason reason) {
        Group group = getGroup(member);
        if (group == null) return;
        removeMember(group, member, reason);
    }

    /**
     * Removes a player from current group by their player object.
     *
     * @param player the player to be removed
     * @param reason why this player will be removed
     */
    public synchronized void removeFromGroup(@NotNull Player player, @NotNull GroupQuitEvent.Reason reason) {
        removeFromGroup(player.getUniqueId(), reason);
    }

    /**
     * Removes a member from current group by their unique id.
     *
     * @param uuid the unique id of the member to be removed
     * @param reason why this member will be removed
     */
    public synchronized void removeFromGroup(@NotNull UUID uuid, GroupQuitEvent.Reason reason) {
        Group group = getGroup(uuid);
        if (group == null) return;
        removeMember(group, uuid, reason);
    }

    /**
     * Checks if a {@link GroupMember} has a {@link Group} or not
     *
     * @param member the {@link GroupMember} to be checked
     * @return {@code true} if the {@link GroupMember} has a {@link Group}; {@code false} otherwise
     */
    public boolean hasGroup(@NotNull GroupMember member) {
    	return hasGroup(member.getUniqueId());
    }

    /**
     * Checks if a {@link Player} has a {@link Group} or not
     *
     * @param player the {@link Player} to be checked
     * @return {@code true} if the {@link Player} has a {@link Group}; {@code false} otherwise
     */
    public boolean hasGroup(@NotNull Player player) {
    	return hasGroup(player.getUniqueId());
    }

    /**
     * Checks if a {@link UUID} has a {@link Group} or not
     *
     * @param uuid the {@link UUID} to be checked
     * @return {@code true} if the {@link UUID} has a {@link Group}; {@code false} otherwise
     */
    public boolean hasGroup(@NotNull UUID uuid) {
    	return getGroup(uuid) != null;
    }

    /**
     * @param member the member who is maybe inside a {@link Group}
     * @return the {@link GroupMember}'s current group as well
     */
    public @Nullable Group getGroup(@NotNull GroupMember member) {
        return getGroup(member.getUniqueId());
    }

    /**
     * @param player the player who is maybe inside a {@link Group}
     * @return the player's current group as well
     */
    public @Nullable Group getGroup(@NotNull Player player) {
        return getGroup(player.getUniqueId());
    }

    /**
     * @param uuid the {@link UUID} of the player who is maybe inside a {@link Group}
     * @return the player's current group as well
     */
    public @Nullable Group getGroup(@NotNull UUID uuid) {
        return getGroup(getGroupId(uuid));
    }

    /**
     * Gets a {@link Group} by its id
     *
     * @param id the id to be checked
     * @return {@link Group} if a {@link Group} is inside the {@link GroupManager}; {@code null} otherwise
     */
    public synchronized @Nullable Group getGroup(int id) {
    	return idToGroup.get(id);
    }

    /**
     * Returns the group id of the player currently inside
     *
     * @param player the player who is inside the group
     * @return the group id as well;
     */
    public int getGroupId(@NotNull Player player) {
        return getGroupId(player.getUniqueId());
    }

    /**
     * Returns the group id of the {@link UUID} currently inside
     *
     * @param uuid the {@link UUID} who is inside the group
     * @return the group id as well;
     */
    public synchronized int getGroupId(@NotNull UUID uuid) {
        Integer id = uuidToId.get(uuid);
        // -1 for players without a group.
        return id == null ? -1 : id;
    }

    /**
     * @return an unused id of {@link Group}s
     */
    public synchronized int getUnusedGroupId() {
        // Returns the lowest free id at or above the search start without reserving it; only
        // register() claims it.
        while (idToGroup.containsKey(nextGroupId)) {
            nextGroupId++;
        }
        return nextGroupId;
    }

    /**
     * @return a copy list of all current groups
     */
    public synchronized @NotNull List<Group> getGroups() {
    	return new ArrayList<>(idToGroup.values());
    }

}
