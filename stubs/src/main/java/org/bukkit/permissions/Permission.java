// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.permissions;

public class Permission {

    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
