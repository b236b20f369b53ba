// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

import org.jetbrains.annotations.NotNull;

/**
 * Something that owns an inventory, such as a player.
 */
public interface InventoryHolder {

    @NotNull
    Inventory getInventory();
}
