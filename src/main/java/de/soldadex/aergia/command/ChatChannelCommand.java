/*
 * Reads channels from the plugin's chat channel manager. With no argument, every channel's name is
 * sent in its own colour under a header. With one argument, the channel is looked up by name and
 * made both the sender's chat channel and their current chat channel. Tab completion offers the
 * names of all channels.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.chat.ChatChannel;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Without an argument lists the chat channels; with a channel name moves the sender into it.
 */
public class ChatChannelCommand extends ACommand {

    public ChatChannelCommand() {
        setCommand("chatchannel");
        setAliases("channel");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Listet die Chat-Kanäle auf oder wechselt deinen Chat-Kanal");
        setUsage("/" + getCommand() + " ([channel])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        if (args.length == 1) {
            sender.sendMessage(COMMAND_CHAT_CHANNEL_LIST_HEADER.message());
            for (ChatChannel channel : plugin.getChatChannelManager().getChannels()) {
                sender.sendMessage(COMMAND_CHAT_CHANNEL_LIST_ENTRY.message(toComponent(channel)));
            }
            // Listing ends here, so the switch below, which needs a player and a name, is not
            // reached.
            return;
        }
        EPlayer player = getPlayer(sender);
        ChatChannel channel = plugin.getChatChannelManager().getByName(args[1]);
        assure(channel != null, COMMAND_CHAT_CHANNEL_NOT_FOUND, args[1]);
        player.setChatChannel(channel);
        // Both are set so that the channel last taken part in matches the chosen one, rather than
        // e.g. a channel left over from an earlier whisper.
        player.setCurrentChatChannel(channel);
        sender.sendMessage(COMMAND_CHAT_CHANNEL_SUCCESS.message(toComponent(channel)));
    }

    /**
     * Builds the channel name as plain text, coloured with the channel's own colour, for both the
     * list and the success message.
     */
    private Component toComponent(ChatChannel channel) {
        return Component.text(channel.getName(), channel.getColor());
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (ChatChannel channel : plugin.getChatChannelManager().getChannels()) {
            names.add(channel.getName());
        }
        return getTabList(names, args[1]);
    }
}
