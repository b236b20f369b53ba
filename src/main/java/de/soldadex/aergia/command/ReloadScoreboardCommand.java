/*
 * Reloads the scoreboards held by plugin.getEScoreboard() and tells the sender it succeeded.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;

public class ReloadScoreboardCommand extends ACommand {

    public ReloadScoreboardCommand() {
        setCommand("scoreboard");
        setAliases("sc");
        setPermissionFromName();

        setDescription("Lädt das Scoreboard neu");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // If the reload throws, the method stops here and no success message is sent.
        plugin.getEScoreboard().reloadScoreboards();
        sender.sendMessage(AMessage.COMMAND_RELOAD_SCOREBOARD_SUCCESS.message());
    }
}
