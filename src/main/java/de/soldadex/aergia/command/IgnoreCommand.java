/*
 * Toggles whether the sender ignores one player's direct messages, channel messages or pings. The
 * first argument selects one of the sender's three mute handlers, the second names the player, and
 * that handler's toggleMute flips the state. Only the sender's own handlers are changed. Tab
 * completion offers the three type names, then player names.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.MuteHandler;

import java.util.Arrays;
import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Toggles, for the sender only, whether another player's direct messages, channel messages or
 * pings reach them. The mute handler tells the sender the new state.
 */
public class IgnoreCommand extends ACommand {

    /**
     * Only used for tab completion. The switch in onExecute matches the same three words after
     * lower-casing.
     */
    private final List<String> types = Arrays.asList("direct", "channel", "ping");

    public IgnoreCommand() {
        setCommand("ignore");
        setMinMaxArgs(2);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Blendet Direktnachrichten, Kanalnachrichten oder Pings eines Spielers aus");
        setUsage("/" + getCommand() + " [direct|channel|ping] [player]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        MuteHandler handler = null;
        // Lower-casing lets "Direct" or "PING" select the same handlers as their lower-case forms.
        // A word that matches no case leaves handler null.
        switch (args[1].toLowerCase()) {
            case "direct":
                handler = player.getMutedDirectMessages();
                break;
            case "channel":
                handler = player.getMutedChannelMessages();
                break;
            case "ping":
                handler = player.getMutedPlayerPings();
                break;
        }
        // An unknown type shows the usage.
        assure(handler != null);
        EPlayer target = getPlayer(args[2]);
        assure(!target.equals(player), COMMAND_IGNORE_YOURSELF);
        handler.toggleMute(target);
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabList(types, args[1]);
        } else if (args.length == 3) {
            return getTabPlayers(sender, args[2]);
        }
        return null;
    }

}
