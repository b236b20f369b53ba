package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Gives an item to the sender or, with ".other", to a named player. With ItemsXL present the items
 * are its custom items, otherwise vanilla materials.
 */
public class GiveCommand extends ACommand {

    /**
     * The most items given at once: a full player inventory of 36 stacks.
     */
    public static final int MAXIMUM_AMOUNT = 36 * 64;

    public GiveCommand() {
        setCommand("give");
        setMinMaxArgs(1, 3);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Gibt dem Spieler ein Item");
        setUsage("/" + getCommand() + " [item] ([amount]) ([player])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        boolean caliburn = plugin.getCaliburnAPI() != null;
        Object item = getItem(caliburn, args[1]);
        int amount = args.length > 2 ? parseInt(args[2]) : 1;
        assure(amount > 0 && amount <= MAXIMUM_AMOUNT, ERROR_NUMBER_OUT_OF_RANGE, "1", String.valueOf(MAXIMUM_AMOUNT));
        EPlayer target = getTargetPlayer(sender, args, 4);

        // addItem returns what did not fit.
        boolean full = !target.getPlayer().getInventory().addItem(getItems(caliburn, item, amount)).isEmpty();
        sender.sendMessage(COMMAND_GIVE_SUCCESS.message(String.valueOf(amount), args[1], target.getDisplayName()));
        if (full) {
            sender.sendMessage(COMMAND_GIVE_INVENTORY_FULL.message(target.getDisplayName()));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabItems(args[1]);
        } else if (args.length == 4 && canUseCommandOthers(sender)) {
            return getTabPlayers(sender, args[3]);
        }
        return null;
    }
}
