/*
 * Deletes a whole jail through the jail manager and reports either success or refusal. Tab
 * completion offers jail names for the single argument.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.jail.Jail;

import java.util.List;

public class RemoveJailCommand extends ACommand {

    public RemoveJailCommand() {
        setCommand("removejail");
        setAliases("deletejail");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Entfernt ein Gefängnis");
        setUsage("/" + getCommand() + " [jail]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        Jail jail = getJail(args[1]);
        // The name comes from the jail that was found rather than from args[1], so the deletion
        // and both messages use the jail's own name.
        String jailName = jail.getName();
        // A false result from deleteJail is reported as online prisoners in that jail.
        if (plugin.getJailManager().deleteJail(jailName)) {
            sender.sendMessage(AMessage.COMMAND_REMOVE_JAIL_SUCCESS.message(jailName));
        } else {
            sender.sendMessage(AMessage.COMMAND_REMOVE_JAIL_ONLINE_PRISONERS.message(jailName));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // Only the first argument completes; any other length returns null.
        if (args.length == 2) {
            return getTabJails(args[1]);
        }
        return null;
    }
}
