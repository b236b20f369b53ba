// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds a type, an amount and a copied meta. Unlike Bukkit's, it has no equals or hashCode, so two
 * stacks compare by identity. setItemMeta always returns true, and serialize writes no data
 * version key.
 */
public class ItemStack implements ConfigurationSerializable {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean hasItemMeta() {
        return !metaData().isEmpty();
    }

    // A copy (empty when none is set); null for air.
    public ItemMeta getItemMeta() {
        return type.isAir() ? null : meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && metaData().equals(other.metaData());
    }

    private Map<String, Object> metaData() {
        return meta == null ? Map.of() : meta.serialize();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", type.name());
        if (amount != 1) {
            data.put("amount", amount);
        }
        if (hasItemMeta()) {
            data.put("meta", meta.clone());
        }
        return data;
    }

    // The meta may come as an object (read from YAML) or as a map.
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        Material type = Material.getMaterial(String.valueOf(args.get("type")));
        if (type == null) {
            throw new IllegalArgumentException("Unknown material: " + args.get("type"));
        }
        ItemStack stack = new ItemStack(type, args.get("amount") instanceof Number n ? n.intValue() : 1);
        Object meta = args.get("meta");
        stack.setItemMeta(meta instanceof Map<?, ?> map ? ItemMeta.deserialize((Map<String, Object>) map) : (ItemMeta) meta);
        return stack;
    }
}
