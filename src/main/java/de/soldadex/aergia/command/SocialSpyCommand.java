/*
 * Flips the sender's social spy flag on their EPlayer by writing the negation of isSocialSpy. It
 * then confirms the new state through getEnabledOrDisabled. Running the command twice returns the
 * flag to where it started.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Toggles whether the sender reads along the direct messages of other players.
 */
public class SocialSpyCommand extends ACommand {

    public SocialSpyCommand() {
        setCommand("socialspy");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Zeigt dir die Direktnachrichten anderer Spieler an");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        boolean spy = !player.isSocialSpy();
        player.setSocialSpy(spy);
        sender.sendMessage(COMMAND_SOCIAL_SPY_SUCCESS.message(getEnabledOrDisabled(spy)));
    }

}
