/*
 * Kills an online player by firing a suicide damage event, then setting health to zero, and
 * confirms to the sender. The player argument is completed with online player names.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

import static de.soldadex.aergia.data.AMessage.*;

public class KillCommand extends ACommand {

    public KillCommand() {
        setCommand("kill");
        setVanillaCommand("kill");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Tötet den Spieler");
        setUsage("/" + getCommand() + " [player]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = getOnlinePlayer(args[1]);
        assurePlayerIsNotSuperior(sender, player);
        Player bukkitPlayer = player.getPlayer();
        // The event carries maximal damage, so listeners see a lethal hit and may cancel it.
        EntityDamageEvent event = new EntityDamageEvent(bukkitPlayer, EntityDamageEvent.DamageCause.SUICIDE, Double.MAX_VALUE);
        // callEvent returns false when a listener cancelled the event; an op sender overrides the
        // cancellation and the kill goes ahead.
        if (!event.callEvent() && !sender.isOp()) {
            return;
        }
        // The last damage cause is recorded before death so that death handling sees this suicide
        // event.
        bukkitPlayer.setLastDamageCause(event);
        bukkitPlayer.setHealth(0);
        sender.sendMessage(COMMAND_KILL_SUCCESS.message(player.getDisplayName()));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }

        return getTabPlayers(sender, args[1]);
    }


}
