package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Binds one of the sender's saved commands to the item in their main hand. The command text is
 * stored on the item, so it keeps working after the saved command changes; EPlayerListener runs it
 * on a right-click.
 */
public class BindCommandCommand extends ACommand {

    public BindCommandCommand() {
        setCommand("bindcommand");
        setAliases("bindcmd");
        setMinMaxArgs(1);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Bindet einen gespeicherten Befehl an das Item in deiner Hand");
        setUsage("/" + getCommand() + " [name]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        String command = player.getSavedCommand(args[1]);
        assure(command != null, ERROR_SAVED_COMMAND_NOT_FOUND, args[1]);
        ItemStack item = player.getItemInMainHand();
        assure(item != null && item.getType() != Material.AIR, COMMAND_BIND_COMMAND_NO_ITEM);

        // The meta is a copy, so it is set back onto the item after the change.
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "bound_command"), PersistentDataType.STRING, command);
        item.setItemMeta(meta);
        sender.sendMessage(COMMAND_BIND_COMMAND_SUCCESS.message(args[1]));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2 || !sender.isPlayer()) {
            return null;
        }
        return getTabSavedCommands(sender.getEPlayer(), args[1]);
    }
}
