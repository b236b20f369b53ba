// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A stack of items of one type, with optional meta.
 */
public class ItemStack implements ConfigurationSerializable {

    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(@NotNull Material type) {
        this(type, 1);
    }

    public ItemStack(@NotNull Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @NotNull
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
        return meta != null && !meta.serialize().isEmpty();
    }

    /**
     * @return a copy of the meta (an empty one when none is set), or null for air
     */
    @Nullable
    public ItemMeta getItemMeta() {
        if (type.isAir()) {
            return null;
        }
        return meta == null ? new ItemMeta() : meta.clone();
    }

    /**
     * Stores a copy of the meta; null removes it.
     */
    public boolean setItemMeta(@Nullable ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /**
     * @return whether the other stack has the same type and meta, whatever its amount
     */
    public boolean isSimilar(@Nullable ItemStack other) {
        return other != null && type == other.type && metaData().equals(other.metaData());
    }

    private Map<String, Object> metaData() {
        return meta == null ? Map.of() : meta.serialize();
    }

    @NotNull
    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @NotNull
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

    /**
     * Rebuilds a stack from {@link #serialize()}'s map; the meta may come as an object or a map.
     *
     * @throws IllegalArgumentException when the type is unknown
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(@NotNull Map<String, Object> args) {
        Material type = Material.getMaterial(String.valueOf(args.get("type")));
        if (type == null) {
            throw new IllegalArgumentException("Unknown material: " + args.get("type"));
        }
        ItemStack stack = new ItemStack(type, args.get("amount") instanceof Number n ? n.intValue() : 1);
        Object meta = args.get("meta");
        if (meta instanceof ItemMeta itemMeta) {
            stack.setItemMeta(itemMeta);
        } else if (meta instanceof Map<?, ?> map) {
            stack.setItemMeta(ItemMeta.deserialize((Map<String, Object>) map));
        }
        return stack;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + metaData() : "") + "}";
    }
}
