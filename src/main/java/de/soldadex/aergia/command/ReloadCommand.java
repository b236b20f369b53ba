/*
 * Groups the reload parts under one parent command reached as "/aergia reload" (alias "rl"). Run
 * on its own, the parent only shows the listed help of its subcommands. Each subcommand reloads
 * one area and reports success to the sender.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.ECommand;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

public class ReloadCommand extends ACommand {

    /**
     * LABEL holds the same word that the constructor passes to setCommand.
     */
    public static final String LABEL = "reload";

    public ReloadCommand() {
        setCommand("reload");
        setAliases("rl");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setPermissionFromName();

        setDescription("Befehle zum Neuladen verschiedener Bereiche");
        setUsage("/aergia " + getCommand() + " [part]");
        setDefaultHelp();
        setHelpType(ECommand.HelpType.LISTED);
        setListedHelpHeader("Reloadbefehle");

        addSubCommands(new ReloadAllCommand(), new ReloadChannelsCommand(), new ReloadCommandsCommand(), new ReloadMessagesCommand(), new ReloadScoreboardCommand(),
                new ReloadSettingsCommand(), new ReloadTimesCommand(), new ReloadWarpsCommand());

        setExecutionPrefix("aergia ");
        setAllExecutionPrefixes();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // Reaching the parent itself only prints the help headed "Reloadbefehle"; the subcommands
        // do the actual reloading.
        displayHelp(sender);
    }

}
