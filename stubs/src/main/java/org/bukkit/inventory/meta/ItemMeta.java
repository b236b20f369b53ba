// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.persistence.PersistentDataContainer;

// A class in the stand-in; ItemStack hands out and stores copies.
public class ItemMeta implements ConfigurationSerializable {

    private Integer customModelData;
    private PersistentDataContainer container = new PersistentDataContainer();

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        }
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        return deserialize(serialize());
    }

    // Holds only what is set: an empty map is an item without meta.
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

    @SuppressWarnings("unchecked")
    public static ItemMeta deserialize(Map<String, Object> args) {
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
