/*
 * Wraps a Bukkit command sender so commands can treat console and players the same way. Every
 * default method routes through getCommandSender, the only abstract method, and Wrapper supplies
 * it for a plain sender. The player accessors cast that sender, so callers must check isPlayer
 * first.
 */
package de.soldadex.aergia.command.logic;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.PermissionUtil;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.jetbrains.annotations.NotNull;

/**
 * Common interface for command senders. A plain {@link CommandSender} (e.g. the console) can be adapted with
 * {@link Wrapper}. {@link #getPlayer()} and {@link #getEPlayer()} only work if {@link #isPlayer()} is true.
 */
public interface ESender {

    default void sendMessage(@NotNull String message) {
        // Parses the string with MessageUtil into a Component and hands it to the Component
        // overload, so both paths end in the same send call.
        sendMessage(MessageUtil.parse(message));
    }

    default void sendMessage(@NonNull Component message) {
        getCommandSender().sendMessage(message);
    }

    default boolean hasPermission(@NotNull String name) {
        return getCommandSender().hasPermission(name);
    }

    default boolean hasPermission(@NotNull Permission perm) {
        return getCommandSender().hasPermission(perm);
    }

    CommandSender getCommandSender();

    default boolean isOp() {
        // Players are checked through their cached EPlayer, while other senders such as the
        // console go through PermissionUtil.
        return isPlayer() ? getEPlayer().isOp() : PermissionUtil.isOp(getCommandSender());
    }

    default boolean isPlayer() {
        return getCommandSender() instanceof Player;
    }

    default Player getPlayer() {
        // The cast throws ClassCastException for non-player senders, which is why isPlayer must be
        // checked before calling this.
        return (Player) getCommandSender();
    }

    default EPlayer getEPlayer() {
        // Looks up the player's EPlayer in the plugin-wide cache; it inherits the cast from
        // getPlayer and so also needs a player sender.
        return Aergia.inst().getEPlayerCache().getByPlayer(getPlayer());
    }

    static ESender wrapper(@NotNull CommandSender sender) {
        return new Wrapper(sender);
    }

    class Wrapper implements ESender {

        private final CommandSender sender;

        /**
         * Private, so instances are only created through ESender.wrapper.
         */
        private Wrapper(CommandSender sender) {
            this.sender = sender;
        }

        @Override
        public CommandSender getCommandSender() {
            return sender;
        }

    }

}
