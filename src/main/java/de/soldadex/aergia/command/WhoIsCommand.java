/*
 * Shows a summary of an online player. It covers a header, name history, UUID, jail time if
 * jailed, known IPs, health, food, speeds and game mode, and the chat channel, spy, group, op,
 * god, mute and AFK flags. Each item goes to the sender as its own message, in a fixed order.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.AInfoUtil;
import de.soldadex.aergia.util.ComponentUtil;
import de.soldadex.aergia.util.NameUtil;

import java.util.List;

import org.bukkit.entity.Player;

public class WhoIsCommand extends ACommand {
    
    public WhoIsCommand() {
        setCommand("whois");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Zeigt alle Infos über den Spieler an");
        setUsage("/" + getCommand() + " [player]");
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        // The player must be online because the Bukkit Player is needed below for health, food,
        // speeds, game mode and op state.
        EPlayer target = getOnlinePlayer(args[1]);
        Player player = target.getPlayer();
        
        sender.sendMessage(ComponentUtil.toComponentHeader(target));
        sender.sendMessage(NameUtil.formatHistory(target.getNameHistory()));
        
        sender.sendMessage(AMessage.COMMAND_WHO_IS_UUID.message(ComponentUtil.toComponent(target.getUniqueId())));
        // The jail line is sent only while the target is jailed, and it shows
        // getRemainingJailDuration as a plain number.
        if (target.isInJail()) {
            sender.sendMessage(AMessage.COMMAND_WHO_IS_JAILED.message(String.valueOf(target.getRemainingJailDuration())));
        }
        
        // The IP list is sent through the Bukkit CommandSender rather than through ESender.
        AInfoUtil.sendListedIPs(sender.getCommandSender(), target);
        // Current health comes from the Bukkit player, while maximum health comes from the
        // EPlayer.
        sender.sendMessage(AMessage.COMMAND_WHO_IS_HEALTH.message(String.valueOf(player.getHealth()), String.valueOf(target.getMaxHealth())));
        sender.sendMessage(AMessage.COMMAND_WHO_IS_FOOD.message(String.valueOf(player.getFoodLevel())));
        // Fly speed is listed before walk speed.
        sender.sendMessage(AMessage.COMMAND_WHO_IS_SPEED.message(String.valueOf(player.getFlySpeed()), String.valueOf(player.getWalkSpeed())));
        // The enum name is lowercased, so SURVIVAL is shown as survival.
        sender.sendMessage(AMessage.COMMAND_WHO_IS_GAMEMODE.message(player.getGameMode().name().toLowerCase()));
        
        sender.sendMessage(AMessage.COMMAND_WHO_IS_CHAT_CHANNEL.message(target.getChatChannel().getName()));
        // getBoolean turns each flag into the text that is displayed.
        sender.sendMessage(AMessage.COMMAND_WHO_IS_CHANNEL_SPY.message(getBoolean(target.isChannelSpy())));
        sender.sendMessage(AMessage.COMMAND_WHO_IS_SOCIAL_SPY.message(getBoolean(target.isSocialSpy())));
        sender.sendMessage(AMessage.COMMAND_WHO_IS_GROUP.message(getGroup(target.getGroup())));
        sender.sendMessage(AMessage.COMMAND_WHO_IS_OP.message(getBoolean(player.isOp())));
        sender.sendMessage(AMessage.COMMAND_WHO_IS_GOD.message(getBoolean(target.isGodMode())));
        sender.sendMessage(AMessage.COMMAND_WHO_IS_MUTED.message(getBoolean(target.isMuted())));
        sender.sendMessage(AMessage.COMMAND_WHO_IS_AFK.message(getBoolean(target.isAfk())));
    }
    
    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }
        // Only the single argument position is completed, with player names.
        return getTabPlayers(sender, args[1]);
    }
    
}
