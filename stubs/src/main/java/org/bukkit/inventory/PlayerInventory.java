// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A player's 36 storage slots plus the off hand; the main hand is slot 0 (the stand-in's player
 * never changes the held slot).
 */
public class PlayerInventory extends Inventory {

    private ItemStack offHand;

    public PlayerInventory(@NotNull Player player) {
        super(player, 36, Component.text("Inventory"));
    }

    /**
     * @return the held stack, or an air stack of amount 0 for an empty hand
     */
    @NotNull
    public ItemStack getItemInMainHand() {
        return orAir(getItem(0));
    }

    public void setItemInMainHand(@Nullable ItemStack item) {
        setItem(0, item);
    }

    @NotNull
    public ItemStack getItemInOffHand() {
        return orAir(offHand);
    }

    public void setItemInOffHand(@Nullable ItemStack item) {
        offHand = item == null || item.getType().isAir() ? null : item.clone();
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }
}
