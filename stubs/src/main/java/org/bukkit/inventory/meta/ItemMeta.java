// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.persistence.PersistentDataContainer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The extra data of an item: custom model data and plug-in values. {@code ItemStack.getItemMeta()}
 * hands out a copy, so changes count only after {@code setItemMeta}. A class in the stand-in.
 */
public class ItemMeta implements ConfigurationSerializable {

    private Integer customModelData;
    private PersistentDataContainer container = new PersistentDataContainer();

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    /**
     * @throws IllegalStateException when there is none; check {@link #hasCustomModelData()} first
     */
    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        }
        return customModelData;
    }

    /**
     * @param data the custom model data, or null to remove it
     */
    public void setCustomModelData(@Nullable Integer data) {
        this.customModelData = data;
    }

    @NotNull
    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        return deserialize(serialize());
    }

    /**
     * @return only what is set; an empty map means an item without meta
     */
    @NotNull
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        if (customModelData != null) {
            data.put("custom-model-data", customModelData);
        }
        if (!container.isEmpty()) {
            data.put("PublicBukkitValues", container.serialize());
        }
        return data;
    }

    @NotNull
    @SuppressWarnings("unchecked")
    public static ItemMeta deserialize(@NotNull Map<String, Object> args) {
        ItemMeta meta = new ItemMeta();
        if (args.get("custom-model-data") instanceof Number data) {
            meta.customModelData = data.intValue();
        }
        if (args.get("PublicBukkitValues") instanceof Map<?, ?> values) {
            meta.container = PersistentDataContainer.deserialize((Map<String, Object>) values);
        }
        return meta;
    }
}
