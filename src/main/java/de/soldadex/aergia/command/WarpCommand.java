/*
 * Teleports a player to a named warp. onExecute checks, in this order, that the warp exists, that
 * its world is loaded and that the sender holds the warp's own permission. Only then does it pick
 * the target and teleport. Completion offers warps and, for senders allowed to move others, player
 * names.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.TeleportUtil;

import java.util.List;

import org.bukkit.Location;

public class WarpCommand extends ACommand {
    
    public WarpCommand() {
        setCommand("warp");
        setMinMaxArgs(1, 2);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Teleportiert den Spieler zu dem gewählten Warp");
        setUsage("/" + getCommand() + " [name]");
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        Location warp = plugin.getWarps().getWarp(args[1]);
        assure(warp != null, AMessage.ERROR_WARP_NOT_FOUND);
        assure(warp.isWorldLoaded(), AMessage.COMMAND_WARP_WORLD_IS_UNLOADED);
        // Per-warp permission: the command permission followed by a dot and the warp name as
        // typed.
        assureSenderPerm(sender, getPermission() + "." + args[1]);
        // The target is resolved only after all checks pass, so a failed check moves nobody.
        EPlayer target = getTargetPlayer(sender, args, 3);
        TeleportUtil.teleport(sender, target, warp);
    }
    
    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabWarps(sender, args[1]);
        } else if (args.length == 3 && canUseCommandOthers(sender)) {
            return getTabPlayers(sender, args[2]);
        }
        return null;
    }
    
}
