/*
 * Kicks an online player and broadcasts the kick to everyone. With no text, a plain kick message
 * is used. A single word may be a configured reason key that is swapped for its configured text.
 * Otherwise, all words after the name are joined into the message. Tab completion offers players,
 * then reason keys.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

public class KickCommand extends ACommand {

    public KickCommand() {
        setCommand("kick");
        setMinMaxArgs(1, Integer.MAX_VALUE);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Kickt den Spieler von dem Server");
        setUsage("/" + getCommand() + " [player] ([...])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getOnlinePlayer(args[1]);
        // This check runs before anything is kicked, so a refused kick has no side effects.
        assurePlayerIsNotSuperior(sender, target);

        if (args.length > 2) {
            String kickMessage = null;
            // The configured reason lookup happens only when exactly one word follows the name, so
            // "/kick Bob spam" may become the text stored for "spam".
            if (args.length == 3) {
                kickMessage = plugin.getKickConfig().getMessage(args[2]);
            }
            // kickMessage is null when there are several words or the single word matched no
            // reason; the words from index 2 onward are then joined.
            if (kickMessage == null) {
                kickMessage = getFinalArg(args, 2);
            }
            target.getPlayer().kick(COMMAND_KICK_WITH_MESSAGE.message(kickMessage));
            // The broadcast uses the last known name rather than the display name.
            MessageUtil.broadcastMessage(COMMAND_KICK_NOTIFICATION_WITH_MESSAGE.message(target.getLastName(), kickMessage));
        } else {
            target.getPlayer().kick(COMMAND_KICK_WITHOUT_MESSAGE.message());
            MessageUtil.broadcastMessage(COMMAND_KICK_NOTIFICATION_WITHOUT_MESSAGE.message(target.getLastName()));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        }
        if (args.length == 3) {
            // Reason keys are matched against the typed prefix without regard to case.
            return getTabListIgnoreCase(plugin.getKickConfig().getReasons(), args[2]);
        }
        return null;
    }
}
