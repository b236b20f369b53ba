// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

public interface InventoryHolder {
}
