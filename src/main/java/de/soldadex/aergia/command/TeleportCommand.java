/*
 * Picks the player to move and the destination from the argument count, then hands both to
 * TeleportUtil. One argument is a target player, and two are a player and a target. Three are
 * coordinates for the sender, and four are a player and coordinates. Moving anyone but the sender
 * goes through getOtherPlayer, which checks the ".other" permission and that the player does not
 * outrank the sender.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.TeleportUtil;

import java.util.List;

import org.bukkit.Location;

/**
 * Teleports the sender to a player or to coordinates, or another player to a player or to
 * coordinates. Coordinates may be relative with "~" to the moved player's position. Moving another
 * player needs ".other".
 */
public class TeleportCommand extends ACommand {

    public TeleportCommand() {
        setCommand("teleport");
        setAliases("tp");
        setVanillaCommand("tp");
        setMinMaxArgs(1, 4);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Teleportiert einen Spieler zu einem Spieler oder zu Koordinaten");
        setUsage("/" + getCommand() + " ([player]) [target|x y z]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer target;
        Location location;
        // args[0] is the command name, so the length is the argument count plus one;
        // setMinMaxArgs(1, 4) leaves lengths 2 to 5, and default handles 5.
        switch (args.length) {
            case 2:
                target = getPlayer(sender);
                location = getOnlinePlayer(args[1]).getPlayer().getLocation();
                break;
            case 3:
                target = getOtherPlayer(sender, args[1]);
                location = getOnlinePlayer(args[2]).getPlayer().getLocation();
                break;
            case 4:
                target = getPlayer(sender);
                // Coordinates are resolved against the moved player, so "~ ~5 ~" means five blocks
                // above their own position.
                location = getLocation(target.getPlayer(), args[1], args[2], args[3]);
                break;
            default:
                target = getOtherPlayer(sender, args[1]);
                location = getLocation(target.getPlayer(), args[2], args[3], args[4]);
                break;
        }
        TeleportUtil.teleport(sender, target, location);
    }

    private EPlayer getOtherPlayer(ESender sender, String name) {
        // The permission is the command's own permission with ".other" appended.
        assureSenderPerm(sender, getPermission() + ".other");
        EPlayer target = getOnlinePlayer(name);
        assurePlayerIsNotSuperior(sender, target);
        return target;
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2 || args.length == 3) {
            // Both the first and the second argument can be a player name, so whichever one is
            // being typed is completed.
            return getTabPlayers(sender, args[args.length - 1]);
        }
        return null;
    }

}
