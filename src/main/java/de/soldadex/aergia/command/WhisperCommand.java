/*
 * Sends a roleplay chat line to players near the sender, optionally addressed to a named player.
 * onExecute checks the roleplay character and switches the sender to the roleplay channel. It then
 * builds a prefix and an italic message and broadcasts both to every player passing the distance
 * filter. Completion offers player names for the first argument.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.chat.ChatChannel;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.placeholder.ChatPlaceholders;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.BroadcastUtil;

import java.util.List;
import java.util.function.Predicate;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Location;

public class WhisperCommand extends ACommand {

    public WhisperCommand() {
        setCommand("whisper");
        setMinMaxArgs(1, Integer.MAX_VALUE);
        setRegisterSeparately(true);
        setPermissionFromName();
        setUsage("/" + getCommand() + " ([player]) [...]");
        setDescription("Sendet eine Nachricht im kleinen Radius");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();

        // getPlayerSafe yields null when args[1] is not a player, and the whisper is then
        // undirected. A first word that matches a player is taken as the addressee.
        EPlayer recipient = getPlayerSafe(args[1]);
        boolean indirect = recipient == null;
        // An addressed whisper needs text after the name, so more than two entries are required.
        assure(indirect || args.length > 2);
        // The position is captured once here and reused by the filter for every candidate.
        Location location = player.getPlayer().getLocation();

        assure(player.getRoleplayCharacter().isCompleted(), AMessage.ERROR_ROLEPLAY_CHAR_NOT_COMPLETE);

        ChatChannel rpChat = plugin.getChatChannelManager().getRoleplayChat();

        // Whispering also leaves the sender's current channel set to roleplay chat.
        player.setCurrentChatChannel(rpChat);

        // Delivery depends only on distance from the sender's position at command time, within the
        // same world, measured against the configured whisper radius. The named player is not used
        // to pick recipients.
        Predicate<EPlayer> filter = r -> r.getPlayer().getWorld() == location.getWorld()
                && r.getPlayer().getLocation().distance(location) <= plugin.getAConfig().getRoleplayWhisperRadius();
        // Undirected and addressed whispers use different prefix messages. The recipient is handed
        // to the resolver in both cases and is null when the whisper is undirected.
        Component prefix = ChatPlaceholders.resolve(player, recipient, (indirect ? AMessage.COMMAND_WHISPER_SUCCESS : AMessage.COMMAND_WHISPER_SUCCESS_PLAYER).getMessage());
        // The text is taken from index 1 when undirected and from index 2 when addressed, which
        // skips the name. It is colored with the roleplay channel's color and set in italics.
        Component message = Component.text().color(rpChat.getColor()).decorate(TextDecoration.ITALIC).append(ChatPlaceholders.playerResolve(player, getFinalArg(args, indirect ? 1 : 2))).build();
        BroadcastUtil.broadcastIf(filter, prefix.append(message));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }

}
