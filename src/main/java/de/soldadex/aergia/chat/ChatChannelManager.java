package de.soldadex.aergia.chat;

import de.soldadex.aergia.bedrock.config.EConfig;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.util.ComponentUtil;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the chat channels from channels.yml: the sections "public" and "roleplay", each with a
 * display name, a colour and a message format.
 */
public class ChatChannelManager extends EConfig {

    public static final int CONFIG_VERSION = 1;

    // Keyed by display name, in the order of the file
    private final Map<StringIgnoreCase, ChatChannel> channels = new LinkedHashMap<>();
    private ChatChannel publicChat;
    private ChatChannel roleplayChat;

    public ChatChannelManager(@NotNull File file) {
        super(file, CONFIG_VERSION);
        load();
    }

    @Override
    public void load() {
        channels.clear();
        publicChat = loadChannel("public");
        // Every player starts in the public chat, so it falls back to a plain one when missing
        if (publicChat == null) {
            publicChat = register(new ChatChannel("Allgemein", NamedTextColor.WHITE, "{1}&8: "));
        }
        roleplayChat = loadChannel("roleplay");
    }

    private @Nullable ChatChannel loadChannel(@NotNull String key) {
        ConfigurationSection section = config.getConfigurationSection(key);
        if (section == null) {
            return null;
        }
        return register(new ChatChannel(section.getString("name", key),
                ComponentUtil.getColor(section.getString("color"), NamedTextColor.WHITE),
                section.getString("format", "{1}&8: ")));
    }

    private @NotNull ChatChannel register(@NotNull ChatChannel channel) {
        channels.put(new StringIgnoreCase(channel.getName()), channel);
        return channel;
    }

    public @NotNull ChatChannel getPublicChat() {
        return publicChat;
    }

    /**
     * @return the roleplay chat, or null when channels.yml defines none
     */
    public @Nullable ChatChannel getRoleplayChat() {
        return roleplayChat;
    }

    /**
     * @return the channel with this display name (ignoring case), or null
     */
    public @Nullable ChatChannel getByName(@NotNull String name) {
        return channels.get(new StringIgnoreCase(name));
    }

    public @NotNull Collection<ChatChannel> getChannels() {
        return channels.values();
    }

}
