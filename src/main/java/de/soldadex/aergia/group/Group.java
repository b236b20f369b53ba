package de.soldadex.aergia.group;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.group.event.GroupDisbandEvent;
import de.soldadex.aergia.group.event.GroupQuitEvent;
import de.soldadex.aergia.util.ConsoleUtil;
import de.soldadex.aergia.util.NumberUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Spliterator;
import java.util.UUID;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Range;

/**
 * A party of members with one leader, an id from the GroupManager and a size limit. Iteration runs
 * over a copy of the members, so callers may add or remove members while looping. equals and
 * hashCode use the mutable leader and member set, so a group's hash changes with its membership;
 * don't keep groups as keys in hash-based collections across such changes.
 */
public class Group implements Iterable<GroupMember> {

    public static final int MAXIMUM_GROUP_SIZE = 10;
    public static final int DEFAULT_GROUP_SIZE = 4;

    private final Aergia plugin = Aergia.inst();
    protected final int id;
    protected final int maxSize;
    protected GroupMember leader;
    /**
     * Holds the very set passed to the constructor; GroupManager mutates it through getMembersSet
     * to keep its UUID index in step.
     */
    protected final Set<GroupMember> members;
    protected final Set<UUID> invitedPlayers;
    protected final Map<Class<?>, Object> additionalData;

    public Group(@NotNull GroupMember leader) {
        this(DEFAULT_GROUP_SIZE, leader);
    }

    public Group(@NotNull GroupMember leader, @NotNull GroupMember... members) {
        this(DEFAULT_GROUP_SIZE, leader, members);
    }

    public Group(@NotNull GroupMember leader, @NotNull Set<GroupMember> members) {
        this(DEFAULT_GROUP_SIZE, leader, members);
    }

    /**
     * The range is not checked at runtime; the constructor below only compares the member count
     * with maxSize.
     */
    public Group(@Range(from = 1, to = MAXIMUM_GROUP_SIZE) int maxSize, @NotNull GroupMember leader, @NotNull GroupMember... members) {
        this(maxSize, leader, new HashSet<>(Arrays.asList(members)));
    }

    /**
     * Creates a new {@link Group}.<br>
     *
     * @param maxSize max size of this group
     * @param leader leader of this group
     * @param members group members
     * @throws GroupSizeException if the given members with the leader exceed given size parameter
     */
    public Group(int maxSize, @NotNull GroupMember leader, @NotNull Set<GroupMember> members) {
        ConsoleUtil.log("Creating new group...");
        // The leader, added at the end, counts too unless already among the members.
        if (members.size() + (members.contains(leader) ? 0 : 1) > maxSize) {
            throw new GroupSizeException("Can't create new group due to too many members");
        }
        // The id is only claimed once register() runs, since getUnusedGroupId looks at registered
        // groups alone; register throws IllegalStateException if another group took the id in
        // between.
        this.id = plugin.getGroupManager().getUnusedGroupId();
        this.maxSize = maxSize;
        this.leader = leader;
        this.members = members;
        this.invitedPlayers = new HashSet<>();
        this.additionalData = new HashMap<>();
        // Adds the leader to the caller's set; a leader already in it is not duplicated.
        members.add(leader);
    }

    /**
     * Registers this group to the {@link GroupManager}.
     */
    public void register() {
        // Puts every current member into the manager's UUID index and fires GroupCreateEvent.
        plugin.getGroupManager().register(this);
    }

    /**
     * Displays a red beam to every group member
     *
     * @param member reference player who added the ping
     * @param location location where the beam should be shown
     */
    public void showPing(@NotNull GroupMember member, @NotNull Location location) {
        // Out of pings: the sender gets an anvil sound and an action-bar notice, no ping is spent
        // and nothing is shown to the group.
        if (!member.getPlayerPingHandler().hasPingsLeft()) {
            Player player = member.getPlayer();
            player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 0.7F, 1);
            member.sendActionBar(AMessage.PLAYER_NO_PINGS_LEFT.message());
            return;
        }
        // The ping is spent before anything is shown.
        member.getPlayerPingHandler().removeOnePingLeft();
        // The beam climbs 0.4 blocks per tick from one block above the ping until it is 12 blocks
        // up, then restarts; after 5 passes the task stops. That is about 31 ticks per pass,
        // roughly 155 ticks in total.
        double heightIncrement = 0.4;
        double maxHeight = 12d;
        int maxRuns = 5;

        for (GroupMember groupMember : members) {
            Player player = groupMember.getPlayer();
            // A distance can only be measured within one world, so members elsewhere are left out.
            if (player == null || player.getWorld() != location.getWorld()) continue;
            if (groupMember.getPlayerPingHandler().getMutedPlayerPings().hasMuted(member)) continue;
            // Chat shows the rounded distance from each recipient; hovering reveals the ping's
            // rounded coordinates.
            Component distanceComponent = MessageUtil.parse("&6" + roundedDistance(player.getLocation(), location))
                    .hoverEvent(HoverEvent.showText(
                            MessageUtil.parse("&6X&8: &7" + NumberUtil.round(location.getX()))
                                    .append(Component.newline())
                                    .append(MessageUtil.parse("&6Y&8: &7" + NumberUtil.round(location.getY())))
                                    .append(Component.newline())
                                    .append(MessageUtil.parse("&6Z&8: &7" + NumberUtil.round(location.getZ())))
                    ));
            sendMessage(player, AMessage.GROUP_PING_INFO.message(member.displayName(), distanceComponent));
            // The sound is placed near the recipient, toward the ping, so it is heard from any
            // distance and still gives the direction.
            Location soundLocation = getPingSoundLocation(player.getLocation(), location);
            player.playSound(soundLocation, Sound.BLOCK_BEACON_ACTIVATE, SoundCategory.PLAYERS, 1, 1);
        }

        // Runs every tick from the next tick on and reads the live member set, so members joining
        // or leaving mid-animation gain or lose the beam.
        new BukkitRunnable() {
            int runs = 0;
            Location adjustedLocation = location.clone().add(0, 1, 0);
            @Override
            public void run() {
                if (runs == maxRuns) {
                    this.cancel();
                    return;
                }
                // Unlike the chat line and sound, the beam goes to every online member in the ping's
                // world without a mute check; spawnParticle on a Player is seen by that player alone.
                for (GroupMember member : members) {
                    Player player = member.getPlayer();
                    if (player == null || player.getWorld() != location.getWorld()) continue;
                    player.spawnParticle(Particle.REDSTONE, adjustedLocation, 1, new Particle.DustOptions(Color.RED, 3));
                }

                // Height of the beam point above its base one block over the ping.
                if (adjustedLocation.getY() - 1 - location.getY() >= maxHeight) {
                    adjustedLocation = location.clone().add(0, 1, 0);
                    runs++;
                } else {
                    adjustedLocation.add(0, heightIncrement, 0);
                }
            }
        }.runTaskTimer(Aergia.inst(), 0, 1);
    }

    /**
     * Calculates the distance between 2 locations and rounds it
     *
     * @param from the first location you want to measure
     * @param to the second location you want to measure
     * @return the double value of the locations distance, rounded
     */
    private double roundedDistance(Location from, Location to) {
        return NumberUtil.round(from.distance(to));
    }

    /**
     * Return a new location more near to the player on the direction to the given target
     *
     * @param playerLocation player location
     * @param target target location
     * @return location where to play the direction sound
     */
    public @NotNull Location getPingSoundLocation(@NotNull Location playerLocation, @NotNull Location target) {
        // Within the radius the sound sits at the target's X and Z; farther away it sits radius
        // blocks from the player along the line to the target. Example: radius 10 and distance 50
        // give factor 0.2, a point 10 blocks toward the target. Either way Y is one above the
        // player. A distance of 0 takes the early return, so the division is never by zero while
        // the radius is not negative.
        double radius = Aergia.inst().getAConfig().getPingSoundRadius();
        // Both locations must be in the same world; Location.distance throws
        // IllegalArgumentException otherwise. The distance includes height, while the returned
        // point has its Y replaced.
        double distance = playerLocation.distance(target);
        if (distance <= radius) return new Location(target.getWorld(), target.getX(), playerLocation.getY() + 1, target.getZ());
        double factor = (1d / distance) * radius;
        Vector p = playerLocation.toVector();
        Vector t = target.toVector().subtract(p);
        Vector vector = p.add(t.multiply(factor));
        vector.setY(playerLocation.getY() + 1);
        return vector.toLocation(playerLocation.getWorld());
    }

    /**
     * Sends a message to every player inside the {@link Group}
     *
     * @param msg the message to be sent
     */
    public void sendMessage(String msg) {
        sendMessage(MessageUtil.parse(msg));
    }

    /**
     * Sends a message to every player inside the {@link Group}
     *
     * @param msg the message to be sent
     */
    public void sendMessage(Component msg) {
        // Offline members are skipped; each message gets the group prefix.
        for (GroupMember member : members) {
            Player player = member.getPlayer();
            if (player == null) continue;
            sendMessage(player, msg);
        }
    }

    private void sendMessage(CommandSender sender, String msg) {
        sendMessage(sender, MessageUtil.parse(msg));
    }

    private void sendMessage(CommandSender sender, Component msg) {
        sender.sendMessage(AMessage.PREFIX_GROUP.message().append(msg));
    }

    /**
     * Adds a player to the {@link Group}
     *
     * @param member the member to be added
     */
    public synchronized void addMember(@NotNull GroupMember member) {
        // Membership changes go through the GroupManager so the member set and its UUID index stay
        // in step.
        plugin.getGroupManager().addMember(this, member);
    }

    /**
     * Removes a {@link GroupMember} from the {@link Group}
     *
     * @param member the member to be removed
     * @param reason why this member will be removed
     */
    public synchronized void removeMember(@NotNull GroupMember member, GroupQuitEvent.Reason reason) {
        plugin.getGroupManager().removeMember(this, member, reason);
    }

    /**
     * Removes a {@link Player} from the {@link Group}
     *
     * @param player the player to be removed
     * @param reason why this player will be removed
     */
    public synchronized void removeMember(@NotNull Player player, @NotNull GroupQuitEvent.Reason reason) {
        plugin.getGroupManager().removeMember(this, player, reason);
    }

    /**
     * Removes a {@link  UUID} from the {@link Group}
     *
     * @param uuid the uuid to be removed
     * @param reason why this uuid will be removed
     */
    public synchronized void removeMember(@NotNull UUID uuid, @NotNull GroupQuitEvent.Reason reason) {
        plugin.getGroupManager().removeMember(this, uuid, reason);
    }

    /**
     * Disbands the {@link Group}
     *
     * @param reason why this {@link Group} will be disbanded
     */
    public synchronized void disband(@NotNull GroupDisbandEvent.Reason reason) {
        // Fires GroupDisbandEvent, messages the members, unregisters the group and empties its
        // member set.
        plugin.getGroupManager().disbandGroup(this, reason);
    }

    /**
     * Checks if a {@link GroupMember} is part of this {@link Group}
     *
     * @param member the member to be checked
     * @return {@code true} if the {@link GroupMember} is part of this {@link Group}; {@code false} otherwise
     */
    public boolean contains(@NotNull GroupMember member) {
    	return members.contains(member);
    }

    /**
     * Checks if a {@link Player} is part of this {@link Group}
     *
     * @param player the player to be checked
     * @return {@code true} if the {@link Player} is part of this {@link Group}; {@code false} otherwise
     */
    public boolean contains(@NotNull Player player) {
        return contains(player.getUniqueId());
    }

    /**
     * Checks if a {@link UUID} is part of this {@link Group}
     *
     * @param uuid the member to be checked
     * @return {@code true} if the {@link UUID} is part of this {@link Group}; {@code false} otherwise
     */
    public boolean contains(@NotNull UUID uuid) {
        for (GroupMember member : members) {
            if (member.getUniqueId().equals(uuid)) return true;
        }
        return false;
    }

    /**
     * Invites a {@link Player} to this {@link Group}
     *
     * @param uuid id of the invited {@link Player}
     */
    public void invitePlayer(@NotNull UUID uuid) {
        // GroupManager.addMember removes the invite when the player joins.
        invitedPlayers.add(uuid);
    }

    /**
     * Removes a {@link Player} from the invite list
     *
     * @param uuid uuid of the player to be removed
     */
    public void removeInvitePlayer(@NotNull UUID uuid) {
        invitedPlayers.remove(uuid);
    }

    /**
     * Checks if a {@link Player} is invited to this {@link Group}
     *
     * @param uuid id of the {@link Player} to be checked
     * @return {@code true} if given {@link UUID} is invited; {@code false} otherwise
     */
    public boolean isInvitedPlayer(@NotNull UUID uuid) {
        return invitedPlayers.contains(uuid);
    }

    /**
     * @return the {@link Group}'s id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the {@link Group}'s max size
     */
    public int getMaxSize() {
        return maxSize;
    }

    /**
     * @return the {@link Group}'s current size
     */
    public int getSize() {
        return members.size();
    }

    /**
     * Checks if the {@link Group} is full
     *
     * @return {@code true} if the {@link Group} is full; {@code false} otherwise
     */
    public boolean isFull() {
        return maxSize == getSize();
    }

    /**
     * @return the {@link Group}'s leader
     */
    public @NotNull GroupMember getLeader() {
        return leader;
    }

    /**
     * Sets a new leader for the {@link Group}
     *
     * @param leader new leader of the {@link Group}
     */
    public void setLeader(@NotNull GroupMember leader) {
        // The caller must pass a current member; the member set is left as is. The announcement
        // goes to all online members.
        this.leader = leader;
        this.sendMessage(AMessage.GROUP_NEW_LEADER.message(leader.getDisplayName()));
    }

    /**
     * Returns the {@link GroupMember} corresponding to the {@link Player}
     *
     * @param player the player
     * @return the {@link GroupMember} as well, null if this player is not inside the {@link Group}
     */
    public @Nullable GroupMember getMember(@NotNull Player player) {
        return getMember(player.getUniqueId());
    }

    /**
     * Returns the {@link GroupMember} corresponding to the {@link Player}
     *
     * @param uuid the {@link UUID} of the player
     * @return the {@link GroupMember} as well, null if this player is not inside the {@link Group}
     */
    public @Nullable GroupMember getMember(@NotNull UUID uuid) {
        for (GroupMember member : members) {
            if (member.getUniqueId().equals(uuid)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Returns a copy set of {@link GroupMember}s inside the {@link Group}
     *
     * @return a copy of the {@link GroupMember}s inside the {@link Group}
     */
    public @NotNull Set<GroupMember> getMembers() {
        return new HashSet<>(members);
    }

    /**
     * Returns the {@link GroupMember}s directly
     *
     * @return the direct set of this group's members
     */
    protected @NotNull Set<GroupMember> getMembersSet() {
        // Live set; changes made here bypass the manager's UUID index.
        return members;
    }

    /**
     * Returns the {@link UUID}s directly which where invited to this {@link Group}
     *
     * @return the direct set of this group's invited players
     */
    public @NotNull Set<UUID> getInvitedPlayers() {
        // Live set, not a copy.
        return invitedPlayers;
    }

    /**
     * Returns the additional data of this {@link Group}
     *
     * @return additional data
     */
    public Map<Class<?>, Object> getAdditionalData() {
        return additionalData;
    }

    /**
     * Returns additional data of the given {@code type}
     *
     * @param type the type of the wanted data
     * @return additional data object, null if there aren't any
     * @param <T> generic type parameter
     */
    public @Nullable <T> T getAdditionalData(@NotNull Class<T> type) {
        // Unchecked cast; the value matches T as long as entries are only put through
        // addAdditionalData, which ties data to its class at compile time.
        return (T) additionalData.get(type);
    }

    /**
     * Adds some additional data to the given {@code type}
     *
     * @param type the type the data shall hold
     * @param data the data
     * @param <T> generic type parameter
     */
    public <T> void addAdditionalData(Class<T> type, T data) {
        // One entry per class; a second call replaces the first.
        additionalData.put(type, data);
    }

    /**
     * Removes data to the given {@code type} and returns it
     *
     * @param type the type of data
     * @return data object, null if this type doesn't hold data
     * @param <T> generic type parameter
     */
    public @Nullable <T> T removeAdditionalData(Class<T> type) {
        return (T) additionalData.remove(type);
    }

    @Override
    public @NotNull Iterator<GroupMember> iterator() {
        // Iterates a fresh copy; Iterator.remove does not change the group.
        return this.getMembers().iterator();
    }

    @Override
    public void forEach(Consumer<? super GroupMember> action) {
        this.getMembers().forEach(action);
    }

    @Override
    public Spliterator<GroupMember> spliterator() {
        return this.getMembers().spliterator();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Group) {
            Group other = (Group) obj;
            return id == other.id && leader.equals(other.leader) && members.equals(other.members);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, leader, members);
    }
}
