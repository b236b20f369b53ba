/*
 * Teleports the sender into a given cell of a given jail. The jail is resolved by name and the
 * cell by number. A missing cell is reported before any teleport happens. Completion offers jails
 * first, then the cells of the jail already typed.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.jail.Jail;
import de.soldadex.aergia.jail.JailCell;
import de.soldadex.aergia.util.TeleportUtil;

import java.util.List;

public class VisitJailCellCommand extends ACommand {
    
    public VisitJailCellCommand() {
        setCommand("visitjailcell");
        setMinMaxArgs(2);
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Teleportiert den Spieler in die Gefängniszelle");
        setUsage("/" + getCommand() + " [jail] [cell]");
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        Jail jail = getJail(args[1]);
        // The cell number text goes through parseInt; a null from getCell means this jail has no
        // cell with that number.
        JailCell cell = jail.getCell(parseInt(args[2]));
        assure(cell != null, AMessage.ERROR_JAIL_CELL_NOT_FOUND);
        // Moves the sender's own player with teleportDirect rather than teleport.
        TeleportUtil.teleportDirect(sender.getEPlayer(), cell.getLocation());
    }
    
    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabJails(args[1]);
        } else if (args.length == 3) {
            // Cell suggestions depend on the jail name already typed in args[1].
            return getTabJailCells(args[1], args[2]);
        }
        return null;
    }
    
}
