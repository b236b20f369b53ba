/*
 * Acts as the "all" subcommand of "/aergia reload". It shuts the plugin down, loads its core
 * again, and reports how many milliseconds that took.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import static de.soldadex.aergia.data.AMessage.*;

public class ReloadAllCommand extends ACommand {

    public ReloadAllCommand() {
        setCommand("all");
        setAliases("a");
        setPermissionFromName("reload");
        setSenderOptions(true, true);
        setRegisterSeparately(true);

        setDescription("Lädt das komplette Plugin neu");
        setUsage("/aergia reload " + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        sender.sendMessage(COMMAND_RELOAD_ALL_START.message());
        long start = System.currentTimeMillis();
        // Shutting down first lets existing state close before loadCore builds it again.
        plugin.onDisable();
        plugin.loadCore();
        long end = System.currentTimeMillis();
        // The elapsed time is end minus start in milliseconds: a start of 1000 and an end of 1250
        // report "250".
        sender.sendMessage(COMMAND_RELOAD_ALL_END.message(String.valueOf(end - start)));
    }
}
