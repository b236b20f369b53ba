/*
 * On "/aergia reload settings" (alias "s"), re-reads the main configuration through loadAConfig
 * and confirms. The time settings have their own reload part.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;

public class ReloadSettingsCommand extends ACommand {

    public ReloadSettingsCommand() {
        setCommand("settings");
        setAliases("s");
        setSenderOptions(true, true);
        setPermissionFromName("reload");

        setDescription("Lädt die Einstellungen neu");
        setUsage("/aergia reload " + getCommand());
        setDefaultHelp();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // RoleplayAgeCommand reads its maximum age from getAConfig() on every call rather than
        // keeping a copy.
        plugin.loadAConfig();
        sender.sendMessage(AMessage.COMMAND_RELOAD_SETTINGS_SUCCESS.message());
    }

}
