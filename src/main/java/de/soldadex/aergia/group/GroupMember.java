package de.soldadex.aergia.group;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.chat.MessageUtil;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A player as seen by the group system; groups and the manager match members by getUniqueId.
 */
public interface GroupMember {

    /**
     * @return the {@link UUID} of this group member
     */
    @NotNull UUID getUniqueId();

    /**
     * @return the {@link Player} object as well if online; null if offline
     */
    @Nullable Player getPlayer();

    /**
     * @return {@code true} if the player is online; {@code false} otherwise
     */
    boolean isOnline();

    /**
     * @return the display name of this group member
     */
    @NotNull String getDisplayName();

    /**
     * Returns the displayname as a textcomponent of this group member
     */
    default @NotNull Component displayName() {
        // Parsed with MessageUtil, so markup in the name is applied.
        return MessageUtil.parse(this.getDisplayName());
    }

    /**
     * @return the group member ping handler
     */
    @NotNull PlayerPingHandler getPlayerPingHandler();

    /**
     * @return whether or not this group member is inside a group
     */
    default boolean hasGroup() {
        // Looked up in the GroupManager's index on every call; no group is stored on the member.
        return Aergia.inst().getGroupManager().hasGroup(this);
    }

    /**
     * @return the group of this group member object, null if this member has no group
     */
    default @Nullable Group getGroup() {
        return Aergia.inst().getGroupManager().getGroup(this);
    }

    /**
     * @return the id of this groups group
     */
    default int getGroupId() {
        // -1 when the member has no group.
        return Aergia.inst().getGroupManager().getGroupId(getUniqueId());
    }

    default void sendActionBar(Component msg) {
        // Does nothing while the member is offline.
        if (isOnline()) {
            Aergia.inst().getEPlayerCache().getByPlayer(getPlayer()).sendActionBar(msg);
        }
    }

}
