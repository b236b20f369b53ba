/*
 * Teleports the sender through TeleportUtil to the home location stored on their EPlayer, which
 * SetHomeCommand writes. The command fails with a "not set" message when there is none.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.TeleportUtil;

import org.bukkit.Location;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Teleports the sender to the home location set with /sethome.
 */
public class HomeCommand extends ACommand {

    public HomeCommand() {
        setCommand("home");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Teleportiert den Spieler zu seinem Zuhause");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        Location home = player.getHomeLocation();
        // A null location is treated as no home, and the teleport is never attempted.
        assure(home != null, COMMAND_HOME_NOT_SET);
        TeleportUtil.teleport(sender, player, home);
    }

}
