// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.permissions.Permission;
import org.jetbrains.annotations.NotNull;

/**
 * Who runs a command: a player or the console. Messages arrive through the Audience members.
 */
public interface CommandSender extends Audience {

    @NotNull
    String getName();

    @Override
    void sendMessage(@NotNull Component message);

    /**
     * Sends a text with legacy {@code §} colour codes.
     */
    default void sendMessage(@NotNull String message) {
        sendMessage(LegacyComponentSerializer.legacySection().deserialize(message));
    }

    boolean hasPermission(@NotNull String name);

    default boolean hasPermission(@NotNull Permission perm) {
        return hasPermission(perm.getName());
    }

    boolean isOp();

    void setOp(boolean value);
}
