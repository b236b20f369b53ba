/*
 * Root of the time commands: it holds the add and set subcommands and also registers every time
 * name from the time config as an alias. When called through such an alias, it checks that the
 * label is a configured time and forwards to the set subcommand. A named time therefore works as
 * shorthand for setting it.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.ECommand;
import de.soldadex.aergia.bedrock.misc.JavaUtil;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.TimeConfig;

import java.util.List;

public class TimeCommand extends ACommand {

    public static final String LABEL = "time";

    public final TimeAddCommand timeAddCommand = new TimeAddCommand();
    public final TimeSetCommand timeSetCommand = new TimeSetCommand();

    private final TimeConfig timeConfig;

    public TimeCommand() {
        setCommand(LABEL);
        setMinMaxArgs(0, 3);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Befehle rund um die Zeit");
        setUsage("/time [...]");
        setHelpType(ECommand.HelpType.LISTED);
        setListedHelpHeader("Zeitbefehle");
        addSubCommands(timeAddCommand, timeSetCommand);
        setAllExecutionPrefixes();

        timeConfig = plugin.getTimeConfig();
        // One setAliases call per configured time name, so each name can invoke this command
        // directly.
        for (StringIgnoreCase key : timeConfig.getTimes()) {
            setAliases(key.string());
        }
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // args[0] is the label used, and it must map to a value of zero or more in the config. At
        // most one further argument, a world, is allowed.
        assure(timeConfig.getValue(args[0]) >= 0);
        assure(args.length < 3);
        // TimeSetCommand reads its value from index 1, so the set command's name is put before the
        // arguments via addBeforeArray. The alias label then sits where that value is read.
        timeSetCommand.onExecute(sender, JavaUtil.addBeforeArray(args, timeSetCommand.getCommand()));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // World names are completed only when called through a time alias, and only at the one
        // position after it.
        if (timeConfig.getValue(args[0]) >= 0 && args.length == 2) {
            return getTabWorlds(args[1]);
        }
        return null;
    }

}
