/*
 * Toggles a player's server-wide mute flag and reports the new state to the sender. The target is
 * looked up with getPlayer, so the player need not be online.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

public class MuteCommand extends ACommand {

    public MuteCommand() {
        setCommand("mute");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Schaltet einen Spieler serverweit stumm");
        setUsage("/" + getCommand() + " [player]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getPlayer(args[1]);

        // Toggle mute mode
        boolean muted = !target.isMuted();
        target.setMuted(muted);
        // The message reports the state after the toggle, not the one before it.
        sender.sendMessage(COMMAND_MUTE_SUCCESS.message(target.getDisplayName(), getEnabledOrDisabled(muted)));
    }

}
