/*
 * Teleports the sender, or a named online player, to the spawn location held by the plugin's
 * warps, but only once a spawn is set and its world is loaded.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.TeleportUtil;

import java.util.List;

import org.bukkit.Location;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Teleports the sender or, with ".other", another online player to the spawn warp.
 */
public class SpawnCommand extends ACommand {

    public SpawnCommand() {
        setCommand("spawn");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Teleportiert den Spieler zum Spawn");
        setUsage("/" + getCommand() + " ([player])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        Location spawn = plugin.getWarps().getSpawn();
        // Checked before the world check, because isWorldLoaded is called on spawn itself.
        assure(spawn != null, COMMAND_SPAWN_NOT_SET);
        assure(spawn.isWorldLoaded(), COMMAND_WARP_WORLD_IS_UNLOADED);
        // args[0] is the command name, so a length of 2 means a player name was given; without it
        // the sender is the target.
        EPlayer target = getTargetPlayer(sender, args, 2);
        TeleportUtil.teleport(sender, target, spawn);
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        // Player names are offered only for the first argument, and only to senders allowed to
        // target others.
        if (args.length == 2 && canUseCommandOthers(sender)) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }

}
