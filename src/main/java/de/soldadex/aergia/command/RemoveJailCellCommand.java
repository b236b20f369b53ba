/*
 * Deletes one cell of a named jail, chosen by its cell number. Tab completion offers jail names
 * first and then that jail's cells. If deletion is refused, the sender gets a notice about online
 * prisoners.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.jail.Jail;
import de.soldadex.aergia.jail.JailCell;

import java.util.List;

public class RemoveJailCellCommand extends ACommand {

    public RemoveJailCellCommand() {
        setCommand("removejailcell");
        setAliases("deletejailcell");
        setMinMaxArgs(2);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Entfernt eine Gefängniszelle");
        setUsage("/" + getCommand() + " [jail] [cell]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // getJail resolves the first argument. For example, "/removejailcell main 3" asks jail
        // "main" for cell 3 after parsing "3" as an int.
        Jail jail = getJail(args[1]);
        JailCell cell = jail.getCell(parseInt(args[2]));
        // The null check comes before cell.getId() is read on the next line.
        assure(cell != null, AMessage.ERROR_JAIL_CELL_NOT_FOUND);
        // A false result from deleteCell is reported as online prisoners blocking removal. The
        // success text names the typed cell number and the jail's own name.
        if (jail.deleteCell(cell.getId())) {
            sender.sendMessage(AMessage.COMMAND_REMOVE_JAIL_CELL_SUCCESS.message(args[2], jail.getName()));
        } else {
            sender.sendMessage(AMessage.COMMAND_REMOVE_JAIL_CELL_ONLINE_PRISONERS.message());
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // A length of 2 means the jail name is being typed and 3 means the cell; any other length
        // yields null.
        if (args.length == 2) {
            return getTabJails(args[1]);
        } else if (args.length == 3) {
            return getTabJailCells(args[1], args[2]);
        }
        return null;
    }
}
