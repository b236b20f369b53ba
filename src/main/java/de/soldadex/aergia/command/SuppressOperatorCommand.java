/*
 * Toggles whether the sender is treated as a normal player without operator rights, and reports
 * the new state as enabled or disabled.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Toggles whether the sender's operator status is ignored, so they are treated as a normal player.
 */
public class SuppressOperatorCommand extends ACommand {

    public SuppressOperatorCommand() {
        setCommand("suppressoperator");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Lässt dich wie einen normalen Spieler ohne Operator-Rechte behandeln");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The flag is read from and written back to the sender's own EPlayer.
        EPlayer player = sender.getEPlayer();
        // Negates the stored value, so running the command twice restores the old state.
        boolean suppress = !player.isSuppressOp();
        player.setSuppressOp(suppress);
        sender.sendMessage(COMMAND_SUPPRESS_OPERATOR_SUCCESS.message(getEnabledOrDisabled(suppress)));
    }

}
