/*
 * Toggles night vision on the sending player: an existing effect is removed, otherwise a new one
 * is added, and a message states which happened.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class VisionCommand extends ACommand {
    
    public VisionCommand() {
        setCommand("vision");
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Gibt dem Spieler Nachtsicht, oder entfernt gegebenen Falls den vorhandenen Effekt");
        setUsage("/" + getCommand());
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        Player player = sender.getPlayer();
        // Only the presence of the effect decides the direction, so night vision from any other
        // source is removed as well.
        if (player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
            player.removePotionEffect(PotionEffectType.NIGHT_VISION);
            sender.sendMessage(AMessage.COMMAND_VISION_DISABLED.message());
        } else {
            // A duration of Integer.MAX_VALUE ticks keeps the effect running with no practical
            // end, at amplifier 1. The three false values turn off ambient, particles and the
            // icon.
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 1, false, false, false));
            sender.sendMessage(AMessage.COMMAND_VISION_ENABLED.message());
        }
    }

}
