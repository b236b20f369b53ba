// Stand-in for the ItemsXL custom-items plug-in (not served by any reachable registry): only what the plug-in calls.
package de.soldadex.caliburn.item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A custom item: an id, the material it is made of and, optionally, the custom model data that
 * gives it its own look.
 */
public class ExItem {

    private final String id;
    private final Material material;
    private final Integer customModelData;

    public ExItem(@NotNull String id, @NotNull Material material, @Nullable Integer customModelData) {
        this.id = id;
        this.material = material;
        this.customModelData = customModelData;
    }

    @NotNull
    public String getId() {
        return id;
    }

    /**
     * @return a new stack of this item
     */
    @NotNull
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
