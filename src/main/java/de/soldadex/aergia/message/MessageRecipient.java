package de.soldadex.aergia.message;

import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.ui.UIComponent;
import de.soldadex.aergia.util.MuteHandler;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A player who sends and receives direct messages and notices.
 */
public interface MessageRecipient {

    /**
     * Sends a direct message to the recipient and reports to this sender how it went.
     */
    @NotNull MessageResponse sendDirectMessage(@NotNull EPlayer recipient, String msg);

    /**
     * Delivers a direct message from the sender to this recipient, unless it is refused.
     */
    @NotNull MessageResponse onDirectMessageReceive(@NotNull EPlayer sender, String msg);

    /**
     * Shows a text in the action bar for the given number of ticks.
     */
    void sendActionBar(@NotNull Component msg, long ticks);

    void sendActionBar(@NotNull UIComponent component);

    boolean isReceiveDirectMessages();

    void setReceiveDirectMessages(boolean receive);

    /**
     * @return true if a reply goes to the last recipient instead of the last sender
     */
    boolean isReplyToLastRecipient();

    void setReplyToLastRecipient(boolean replyToLastRecipient);

    /**
     * @return true if this player reads the direct messages of others
     */
    boolean isSocialSpy();

    void setSocialSpy(boolean spy);

    /**
     * @return the players whose direct messages this player refuses
     */
    @NotNull MuteHandler getMutedDirectMessages();

    @Nullable UUID getLastMessageRecipient();

    void setLastMessageRecipient(@Nullable UUID lastMessageRecipient);

    @Nullable UUID getLastMessageSender();

    void setLastMessageSender(@Nullable UUID lastMessageSender);

}
