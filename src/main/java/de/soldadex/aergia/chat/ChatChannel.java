package de.soldadex.aergia.chat;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.placeholder.ChatPlaceholders;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.ConsoleUtil;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * A chat channel as defined in channels.yml. Its messages reach the online players who chat in it
 * and the channel spies.
 */
public class ChatChannel {

    private final String name;
    private final TextColor color;
    // Message prefix: {1} is the sender's display name, ChatPlaceholders fills the %...% placeholders
    private final String format;

    public ChatChannel(@NotNull String name, @NotNull TextColor color, @NotNull String format) {
        this.name = name;
        this.color = color;
        this.format = format;
    }

    /**
     * Sends what the player wrote to everyone in this channel and to the channel spies. Players who
     * muted the sender's channel messages or turned channel messages off are skipped; the sender
     * always sees their own message.
     */
    public void sendMessage(@NotNull EPlayer sender, @NotNull String msg) {
        Aergia plugin = Aergia.inst();
        Component text = ChatPlaceholders.resolve(sender, format.replace("{1}", sender.getDisplayName()))
                .append(Component.text().color(color).append(ChatPlaceholders.playerResolve(sender, msg)));
        // Spies may read other channels, so their copy names the channel
        Component spyText = AMessage.FORMAT_CHANNEL_SPY.message(name).append(text);

        for (Player player : Bukkit.getOnlinePlayers()) {
            EPlayer recipient = plugin.getEPlayerCache().getByPlayer(player);
            boolean member = recipient.getChatChannel() == this;
            if (!member && !recipient.isChannelSpy()) {
                continue;
            }
            if (recipient != sender && (!recipient.isReceiveChannelMessages() || recipient.getMutedChannelMessages().hasMuted(sender))) {
                continue;
            }
            recipient.sendMessage(member ? text : spyText);
        }

        if (plugin.getAConfig().isLogChatMessages()) {
            ConsoleUtil.log("[" + name + "] " + MessageUtil.serializePlain(text));
        }
    }

    public @NotNull String getName() {
        return name;
    }

    public @NotNull TextColor getColor() {
        return color;
    }

}
