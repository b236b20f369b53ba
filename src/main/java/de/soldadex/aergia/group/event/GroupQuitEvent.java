/*
 * Bukkit event fired when a member leaves a group, carrying the member, a reason and an editable
 * plain-text message. The reason picks a configured message template, which the constructor fills
 * with the member's display name, and listeners can then swap the text through setMessage.
 */
package de.soldadex.aergia.group.event;

import de.soldadex.aergia.bedrock.config.Message;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.group.GroupMember;

import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GroupQuitEvent extends GroupEvent {

    private static final HandlerList handlers = new HandlerList();
    private final GroupMember member;
    private final Reason reason;
    private String message;

    public GroupQuitEvent(@NotNull Group group, @NotNull GroupMember member, @NotNull Reason reason) {
        super(group);
        this.member = member;
        this.reason = reason;
        // The text is built once here, so a later change to the member's display name is not
        // reflected in the stored message.
        this.message = reason.getQuitMessage().getMessage(member.getDisplayName());
    }

    @NotNull
    public GroupMember getMember() {
        return member;
    }

    @NotNull
    public Reason getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Each constant binds one quit cause to its own config message entry, which getQuitMessage
     * reads.
     */
    public enum Reason {

        PLAYER_GOT_KICKED(AMessage.GROUP_QUIT_MESSAGE_PLAYER_GOT_KICKED),
        PLAYER_LEFT(AMessage.GROUP_QUIT_MESSAGE_PLAYER_LEFT),
        PLAYER_WENT_OFFLINE(AMessage.GROUP_QUIT_MESSAGE_PLAYER_WENT_OFFLINE),
        UNKNOWN(AMessage.GROUP_QUIT_MESSAGE_UNKNOWN);

        private final Message quitMessage;

        Reason(Message quitMessage) {
            this.quitMessage = quitMessage;
        }

        public Message getQuitMessage() {
            return quitMessage;
        }

    }

}
