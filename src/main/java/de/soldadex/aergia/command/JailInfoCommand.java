/*
 * Sends the sender a listing of the cells of one named jail; the single argument is completed with
 * jail names.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.util.AInfoUtil;

import java.util.List;

public class JailInfoCommand extends ACommand {

    public JailInfoCommand() {
        setCommand("jailinfo");
        setAliases("jinfo");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Zeigt Informationen über die Gefängnisse an");
        setUsage("/" + getCommand() + " [jail]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // getJail resolves the name and stops the command when the name is unknown; the listing
        // goes to the underlying command sender.
        AInfoUtil.sendListedJailCells(sender.getCommandSender(), getJail(args[1]));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabJails(args[1]);
        }
        return null;
    }
}
