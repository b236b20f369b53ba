package de.soldadex.aergia.chat;

import de.soldadex.aergia.util.MuteHandler;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

/**
 * A player who writes into and reads chat channels.
 */
public interface ChatPlayer {

    /**
     * Writes the message into this player's chat channel.
     */
    void sendMessageInChat(@NotNull Component msg);

    void sendMessageInChat(@NotNull String msg);

    /**
     * @return the channel this player writes into and reads
     */
    @NotNull ChatChannel getChatChannel();

    void setChatChannel(@NotNull ChatChannel channel);

    /**
     * @return the channel this player last took part in, e.g. the roleplay chat after a whisper
     */
    @NotNull ChatChannel getCurrentChatChannel();

    void setCurrentChatChannel(@NotNull ChatChannel channel);

    /**
     * @return true if this player reads the messages of every channel
     */
    boolean isChannelSpy();

    void setChannelSpy(boolean spy);

    /**
     * @return true if this player may not write into any channel
     */
    boolean isMuted();

    void setMuted(boolean muted);

    boolean isReceiveChannelMessages();

    void setReceiveChannelMessages(boolean receive);

    /**
     * @return the players whose channel messages this player refuses
     */
    @NotNull MuteHandler getMutedChannelMessages();

}
