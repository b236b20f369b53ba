/*
 * Reloads the warps on "/aergia reload warps" (alias "w") through loadWarps and confirms to the
 * sender.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;

public class ReloadWarpsCommand extends ACommand {

    public ReloadWarpsCommand() {
        setCommand("warps");
        setAliases("w");
        setSenderOptions(true, true);
        setPermissionFromName("reload");

        setDescription("Lädt die Warps neu");
        setUsage("/aergia reload " + getCommand());
        setDefaultHelp();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // If loadWarps throws, the success message below is never sent.
        plugin.loadWarps();
        sender.sendMessage(AMessage.COMMAND_RELOAD_WARPS_SUCCESS.message());
    }

}
