// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

/**
 * The hand (or other slot) an action was done with.
 */
public enum EquipmentSlot {
    HAND, OFF_HAND
}
