// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

// 36 storage slots; the main hand is slot 0 (the held slot never changes), the off hand stays empty.
public class PlayerInventory extends Inventory {

    public PlayerInventory(Player player) {
        super(player, 36, Component.text("Inventory"));
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public ItemStack getItemInOffHand() {
        return new ItemStack(Material.AIR, 0);
    }
}
