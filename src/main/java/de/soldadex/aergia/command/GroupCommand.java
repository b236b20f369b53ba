/*
 * Acts as the parent /group command. The constructor attaches the create, disband, info, invite,
 * join, kick and leave sub-commands, and running the bare label only shows the listed help under
 * its header. The argument range has no upper bound, so any number of words after the label passes
 * this command's own check.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.ECommand;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

/**
 * Parent /group command. Each action is its own sub-command; the label alone shows the listed help.
 */
public class GroupCommand extends ACommand {

    /**
     * Shared with the sub-commands, which build their usage text and permission from it.
     */
    public static final String LABEL = "group";

    public GroupCommand() {
        setCommand(LABEL);
        setMinMaxArgs(0, Integer.MAX_VALUE);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setUsage("/" + getCommand() + " [...]");
        setDescription("Befehle rund um Gruppen");
        setHelpType(ECommand.HelpType.LISTED);
        setListedHelpHeader("Gruppenbefehle");

        addSubCommands(new GroupCreateCommand(), new GroupDisbandCommand(), new GroupInfoCommand(), new GroupInviteCommand(),
                new GroupJoinCommand(), new GroupKickCommand(), new GroupLeaveCommand());
        setAllExecutionPrefixes();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        displayHelp(sender);
    }

}
