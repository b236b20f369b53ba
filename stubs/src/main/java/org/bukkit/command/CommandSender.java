// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.permissions.Permission;

public interface CommandSender extends Audience {

    String getName();

    @Override
    void sendMessage(Component message);

    default void sendMessage(String message) {
        sendMessage(LegacyComponentSerializer.legacySection().deserialize(message));
    }

    boolean hasPermission(String name);

    default boolean hasPermission(Permission perm) {
        return hasPermission(perm.getName());
    }

    boolean isOp();

    void setOp(boolean value);
}
