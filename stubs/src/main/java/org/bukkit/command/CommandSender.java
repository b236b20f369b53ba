// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

import org.bukkit.permissions.Permission;

public interface CommandSender extends Audience {

    String getName();

    boolean hasPermission(String name);

    default boolean hasPermission(Permission perm) {
        return hasPermission(perm.getName());
    }

    boolean isOp();
}
