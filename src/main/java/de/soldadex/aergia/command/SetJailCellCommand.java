/*
 * Creates a jail cell at the sender's position. The named jail is fetched from the JailManager, or
 * created when absent. A cell is then made from the player's location and saved, and the reply
 * names the new cell's id and the jail. Jail names are tab-completed from the existing jails.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.jail.Jail;
import de.soldadex.aergia.jail.JailCell;
import de.soldadex.aergia.jail.JailManager;

import java.util.List;

import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Adds a cell at the sender's location to a jail, creating the jail when it does not exist yet.
 */
public class SetJailCellCommand extends ACommand {

    public SetJailCellCommand() {
        setCommand("setjailcell");
        setMinMaxArgs(1);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Legt an der eigenen Position eine Gefängniszelle an");
        setUsage("/" + getCommand() + " [jail]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        Player player = sender.getPlayer();
        JailManager jailManager = plugin.getJailManager();
        Jail jail = jailManager.getJail(args[1]);
        // A null lookup means no jail has that name. Typing a new name is how a jail gets created,
        // so a misspelled name also creates a new jail.
        if (jail == null) {
            jail = jailManager.createJail(args[1]);
        }
        JailCell cell = jail.createCell(player.getLocation());
        // createCell does not write the cell file.
        cell.saveCell();
        sender.sendMessage(COMMAND_SET_JAIL_CELL_SUCCESS.message(String.valueOf(cell.getId()), jail.getName()));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabJails(args[1]);
        }
        return null;
    }

}
