package de.soldadex.aergia.util;

import de.soldadex.aergia.bedrock.config.storage.StorageData;
import de.soldadex.aergia.bedrock.config.storage.StorageDataContainer;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.group.GroupMember;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

/**
 * The players one owner has muted for one kind of message (channel messages, direct messages,
 * pings). Stored as an additional container inside the owner's player file.
 */
public class MuteHandler extends StorageDataContainer {

    @StorageData(type = HashSet.class, valueTypes = UUID.class)
    private final Set<UUID> muted = new HashSet<>();

    private final String name;
    private final Consumer<Component> owner;

    /**
     * @param name  the kind of message, as shown in the toggle messages
     * @param owner receives the toggle messages
     */
    public MuteHandler(@NotNull String name, @NotNull Consumer<Component> owner) {
        this.name = name;
        this.owner = owner;
    }

    public boolean hasMuted(@NotNull GroupMember member) {
        return muted.contains(member.getUniqueId());
    }

    /**
     * Mutes the member if not muted yet, otherwise unmutes them, and tells the owner.
     */
    public void toggleMute(@NotNull GroupMember member) {
        if (muted.remove(member.getUniqueId())) {
            owner.accept(AMessage.PLAYER_UNMUTED_PLAYER.message(name, member.getDisplayName()));
        } else {
            muted.add(member.getUniqueId());
            owner.accept(AMessage.PLAYER_MUTED_PLAYER.message(name, member.getDisplayName()));
        }
    }

}
