package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;

public class ReloadTimesCommand extends ACommand {

    public ReloadTimesCommand() {
        setCommand("times");
        setAliases("t");
        setSenderOptions(true, true);
        // Uses the shared reload permission.
        setPermissionFromName("reload");

        setDescription("Lädt die Zeiteinstellungen neu");
        setUsage("/aergia reload " + getCommand());
        setDefaultHelp();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The time commands and their name aliases are built from the time configuration, so they
        // are registered anew; the main settings have a separate reload part.
        plugin.loadTimeConfig();
        plugin.registerCommands();
        sender.sendMessage(AMessage.COMMAND_RELOAD_TIMES_SUCCESS.message());
    }

}
