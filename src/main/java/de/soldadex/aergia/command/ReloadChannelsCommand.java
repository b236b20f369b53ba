/*
 * Acts as the "channels" subcommand of "/aergia reload". It rebuilds the chat channel manager,
 * then moves every cached player's saved and current channel onto the new channel objects by name.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.chat.ChatChannel;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import static de.soldadex.aergia.data.AMessage.*;

public class ReloadChannelsCommand extends ACommand {

    public ReloadChannelsCommand() {
        setCommand("channels");
        setAliases("c");
        setSenderOptions(true, true);
        setPermissionFromName("reload");

        setDescription("Lädt die Chat-Kanäle neu");
        setUsage("/aergia reload " + getCommand());
        setDefaultHelp();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The rebuilt manager holds new channel instances, so players still point at the old ones
        // until the loop below swaps them.
        plugin.loadChatChannelManager();
        // Change current channel of players
        plugin.getEPlayerCache().forEach(p -> {
            p.setChatChannel(getChannel(p.getChatChannel()));
            p.setCurrentChatChannel(getChannel(p.getCurrentChatChannel()));
        });
        sender.sendMessage(COMMAND_RELOAD_CHANNELS_SUCCESS.message());
    }

    /**
     * Matches by name in the new manager; a channel that no longer exists falls back to the public
     * chat.
     */
    private ChatChannel getChannel(ChatChannel old) {
        ChatChannel channel = plugin.getChatChannelManager().getByName(old.getName());
        return channel == null ? plugin.getChatChannelManager().getPublicChat() : channel;
    }
}
