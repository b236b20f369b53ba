/*
 * Flips whether the sending player is shown the scoreboard and reports the new state.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

public class ToggleScoreboardCommand extends ACommand {
    
    public ToggleScoreboardCommand() {
        setCommand("togglescoreboard");
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Stellt ein, ob dir das Scoreboard angezeigt wird");
        setUsage("/" + getCommand());
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        // Inverted from the current flag, so running the command twice restores the original
        // setting; the message shows the value just stored.
        boolean scoreboard = !player.isScoreboard();
        player.setScoreboard(scoreboard);
        player.sendMessage(AMessage.COMMAND_TOGGLE_SCOREBOARD_SUCCESS.message(getEnabledOrDisabled(scoreboard)));
    }

}
