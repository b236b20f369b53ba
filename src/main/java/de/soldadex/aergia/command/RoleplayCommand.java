/*
 * Parent of the roleplay subcommands age, info, name and title, reached as "/roleplay" or "/rp".
 * On its own it only shows the listed help headed "RP-Befehle".
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.ECommand;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

public class RoleplayCommand extends ACommand {

    /**
     * LABEL holds the same word that the constructor passes to setCommand.
     */
    public static final String LABEL = "roleplay";

    public RoleplayCommand() {
        setCommand("roleplay");
        setAliases("rp");
        setMinMaxArgs(0, Integer.MAX_VALUE);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setUsage("/" + getCommand() + " [...]");
        setDescription("Befehle rund um RP");
        setHelpType(ECommand.HelpType.LISTED);
        setListedHelpHeader("RP-Befehle");

        addSubCommands(new RoleplayAgeCommand(), new RoleplayInfoCommand(), new RoleplayNameCommand(), new RoleplayTitleCommand());
        setAllExecutionPrefixes();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // No roleplay data is changed here; the subcommands do that work.
        displayHelp(sender);
    }

}
