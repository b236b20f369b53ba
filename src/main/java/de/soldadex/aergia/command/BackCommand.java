package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.TeleportUtil;

import java.util.List;

import org.bukkit.Location;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Teleports the sender, or with ".other" a named player, back to the location remembered before
 * the last teleport.
 */
public class BackCommand extends ACommand {

    public BackCommand() {
        setCommand("back");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Teleportiert den Spieler zu seinem letzten Standort zurück");
        setUsage("/" + getCommand() + " ([player])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target = getTargetPlayer(sender, args, 2);
        Location location = target.getLastLocation();
        assure(location != null, COMMAND_BACK_NO_LOCATION);
        // TeleportUtil remembers the current location in turn, so a second /back returns again.
        TeleportUtil.teleport(sender, target, location);
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2 && canUseCommandOthers(sender)) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }
}
