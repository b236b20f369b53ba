// Stand-in for the ItemsXL custom-items plug-in (not served by any reachable registry): only what the plug-in calls.
package de.soldadex.caliburn.item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ExItem {

    private final String id;
    private final Material material;
    private final Integer customModelData;

    public ExItem(String id, Material material, Integer customModelData) {
        this.id = id;
        this.material = material;
        this.customModelData = customModelData;
    }

    public String getId() {
        return id;
    }

    public ItemStack toItemStack(int amount) {
        ItemStack item = new ItemStack(material, amount);
        if (customModelData != null) {
            ItemMeta meta = item.getItemMeta();
            meta.setCustomModelData(customModelData);
            item.setItemMeta(meta);
        }
        return item;
    }
}
