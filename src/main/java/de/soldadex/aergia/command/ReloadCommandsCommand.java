/*
 * Re-registers the plugin's commands on "/aergia reload commands" (alias "cmd") and confirms this
 * to the sender.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;

public class ReloadCommandsCommand extends ACommand {

    public ReloadCommandsCommand() {
        setCommand("commands");
        setAliases("cmd");
        setSenderOptions(true, true);
        setPermissionFromName("reload");

        setDescription("Lädt die plugin Befehle neu");
        setUsage("/aergia reload " + getCommand());
        setDefaultHelp();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The times reload part also calls registerCommands after loading the time settings,
        // because the time commands are built from that configuration.
        plugin.registerCommands();
        sender.sendMessage(AMessage.COMMAND_RELOAD_COMMANDS_SUCCESS.message());
    }

}
