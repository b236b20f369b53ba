// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.permissions;

import org.jetbrains.annotations.NotNull;

/**
 * A named permission.
 */
public class Permission {

    private final String name;

    public Permission(@NotNull String name) {
        this.name = name;
    }

    @NotNull
    public String getName() {
        return name;
    }
}
