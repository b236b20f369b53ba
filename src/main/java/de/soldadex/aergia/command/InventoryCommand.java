/*
 * Dispatches actions on named stored inventories through the plugin's InventoryManager. The first
 * argument picks open, edit or delete, and the second names the inventory. Open turns an
 * IllegalArgumentException from the manager into a "not found" failure. Delete reports a missing
 * name through the manager's boolean result. Tab completion offers the actions, then the stored
 * names, ignoring case.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.CommandFailedException;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.InventoryManager;

import java.util.Arrays;
import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Named stored inventories: "open" shows a copy, "edit" opens the stored inventory itself (creating
 * it when new) so changes are kept, "delete" removes it. They are written with the other data.
 */
public class InventoryCommand extends ACommand {

    /**
     * Only used for tab completion. The switch compares the lower-cased action with these words.
     */
    private final List<String> actions = Arrays.asList("open", "edit", "delete");

    public InventoryCommand() {
        setCommand("inventory");
        setMinMaxArgs(2);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Öffnet, bearbeitet oder löscht ein gespeichertes Inventar");
        setUsage("/" + getCommand() + " [open|edit|delete] [name]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        InventoryManager manager = plugin.getInventoryManager();
        switch (args[1].toLowerCase()) {
            case "open":
                try {
                    // getBukkitPlayer supplies the player the inventory is shown to.
                    manager.openInventory(getBukkitPlayer(sender), args[2]);
                } catch (IllegalArgumentException e) {
                    throw new CommandFailedException(COMMAND_INVENTORY_NOT_FOUND, args[2]);
                }
                break;
            case "edit":
                // Unlike open, no exception is caught here, so any failure from editInventory
                // passes through unchanged.
                manager.editInventory(getBukkitPlayer(sender), args[2]);
                break;
            case "delete":
                // A false result from deleteInventory fails the command, so the success message is
                // sent only when something was removed.
                assure(manager.deleteInventory(args[2]), COMMAND_INVENTORY_NOT_FOUND, args[2]);
                sender.sendMessage(COMMAND_INVENTORY_DELETE_SUCCESS.message(args[2]));
                break;
            // An unknown action shows the usage.
            default:
                assure(false);
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabList(actions, args[1]);
        } else if (args.length == 3) {
            return getTabListIgnoreCase(plugin.getInventoryManager().getInventories().keySet(), args[2]);
        }
        return null;
    }

}
