/*
 * Broadcasts a shout under the sender's roleplay character name, and the character must be
 * completed first. A filter selects players in the sender's world within the configured shout
 * radius, and BroadcastUtil sends the formatted message to them. The message text is taken by
 * getFinalArg from args[1] on.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.player.RoleplayCharacter;
import de.soldadex.aergia.util.BroadcastUtil;

import java.util.function.Predicate;

import org.bukkit.Location;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Shouts a message under the sender's roleplay character name to players within the configured
 * shout radius.
 */
public class ShoutCommand extends ACommand {

    public ShoutCommand() {
        setCommand("shout");
        setMinMaxArgs(1, Integer.MAX_VALUE);
        setRegisterSeparately(true);
        setPermissionFromName();

        setUsage("/" + getCommand() + " [...]");
        setDescription("Ruft eine Nachricht im großen Radius");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        // The location is captured once, so every distance is measured from where the sender stood
        // when the command ran.
        Location location = player.getPlayer().getLocation();
        RoleplayCharacter rpChar = player.getRoleplayCharacter();
        assure(rpChar.isCompleted(), ERROR_ROLEPLAY_CHAR_NOT_COMPLETE);

        // Distance can only be measured within the same world
        Predicate<EPlayer> filter = r -> r.getPlayer().getWorld() == location.getWorld()
                && r.getPlayer().getLocation().distance(location) <= plugin.getAConfig().getRoleplayShoutRadius();
        BroadcastUtil.broadcastIf(filter, COMMAND_SHOUT_SUCCESS.message(rpChar.getName(), getFinalArg(args, 1)));
    }
}
