/*
 * Stores named 54-slot inventories in a map keyed by StringIgnoreCase, loaded from and saved to
 * the "inventories" config section. Each slot that holds an item is stored under its index as a
 * serialized ItemStack. openInventory shows a player a new inventory filled with the stored
 * contents. editInventory opens the stored inventory object itself, creating it if needed, so
 * changes made there are what the next saveData writes. Deleting or creating inventories changes
 * only memory until saveData is called.
 */
package de.soldadex.aergia.data;

import de.soldadex.aergia.bedrock.config.ConfigUtil;
import de.soldadex.aergia.bedrock.config.EConfig;
import de.soldadex.aergia.bedrock.misc.NumberUtil;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.util.ConsoleUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InventoryManager extends EConfig {

    private static final int CONFIG_VERSION = 1;

    /**
     * The inventories that saveData serializes and that every lookup reads.
     */
    private final Map<StringIgnoreCase, Inventory> inventories = new HashMap<>();

    public InventoryManager(File file) {
        super(file, CONFIG_VERSION);
        load();
    }

    @Override
    public void load() {
        ConfigurationSection section = config.getConfigurationSection("inventories");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                ConfigurationSection invSection = section.getConfigurationSection(key);
                if (invSection == null) {
                    continue;
                }
                // Sized to match the 54-slot inventory created below. Slots that are missing from
                // the config stay null, which means empty.
                ItemStack[] contents = new ItemStack[54];
                for (String slotKey : invSection.getKeys(false)) {
                    // With -1 as the fallback, the range check keeps only slots 0 to 53. So "12"
                    // is used, while "54", "-3" and a key that cannot be parsed are logged and
                    // skipped.
                    int slot = NumberUtil.parseInt(slotKey, -1);
                    if (slot < 0 || slot >= 54) {
                        ConsoleUtil.log("Illegal slot number of inventory '" + key + "' found: " + slotKey);
                        continue;
                    }
                    // A slot whose item fails to deserialize is logged and left empty, and the
                    // rest of the inventory still loads.
                    try {
                        contents[slot] = ItemStack.deserialize(ConfigUtil.getMap(invSection, slotKey));
                    } catch (Exception ex) {
                        ConsoleUtil.log("Couldn't deserialize item stack of inventory '" + key + "' at slot + " + slotKey + " : " + ex.getMessage());
                    }
                }
                // The inventory has no holder, and its title is the config key in gold.
                Inventory inventory = Bukkit.createInventory(null, 54,
                        Component.text().color(NamedTextColor.GOLD).content(key).build());
                inventory.setContents(contents);
                inventories.put(new StringIgnoreCase(key), inventory);
            }
        }
        ConsoleUtil.logCentered("Loaded " + inventories.size() + " inventories");
    }

    public void saveData() {
        Map<String, Object> serialized = new HashMap<>(inventories.size());
        for (StringIgnoreCase name : inventories.keySet()) {
            Inventory inventory = inventories.get(name);
            Map<String, Object> serializedContents = new HashMap<>();
            // Only occupied slots are written, keyed by their index as a string, which is the form
            // load parses back.
            for (int i = 0; i < inventory.getSize(); i++) {
                ItemStack item = inventory.getItem(i);
                if (item != null) {
                    serializedContents.put(String.valueOf(i), item.serialize());
                }
            }
            // The name's string becomes the config key, which load later uses again as both the
            // title and the map key.
            serialized.put(name.string(), serializedContents);
        }
        config.set("inventories", serialized);
        save();
    }

    public void openInventory(@NotNull Player player, @NotNull String name) {
        openInventory(player, new StringIgnoreCase(name));
    }

    /**
     * Throws if no inventory is stored under the name. Otherwise it opens a new inventory, held by
     * the player, of the same size, with the stored contents, so the stored Inventory object
     * itself is not the one shown.
     */
    public void openInventory(@NotNull Player player, @NotNull StringIgnoreCase name) throws IllegalArgumentException {
        Inventory inventory = getInventory(name);
        if (inventory == null) {
            throw new IllegalArgumentException("Inventory not found");
        }
        Inventory copy = Bukkit.createInventory(player, inventory.getSize(),
                Component.text().color(NamedTextColor.GOLD).content(name.string()).build());
        copy.setContents(inventory.getContents());
        player.openInventory(copy);
    }

    public void editInventory(@NotNull Player player, @NotNull String name) {
        editInventory(player, new StringIgnoreCase(name));
    }

    /**
     * Opens the stored instance directly, or a new empty one registered under the name, so edits
     * land in what saveData writes.
     */
    public void editInventory(@NotNull Player player, @NotNull StringIgnoreCase name) {
        player.openInventory(getOrCreate(name));
    }

    public @NotNull Inventory getOrCreate(@NotNull String name) {
        return getOrCreate(new StringIgnoreCase(name));
    }

    /**
     * On a miss it creates and registers an empty 54-slot inventory, so the result is never null.
     */
    public @NotNull Inventory getOrCreate(@NotNull StringIgnoreCase name) {
        Inventory inventory = getInventory(name);
        if (inventory == null) {
            inventory = Bukkit.createInventory(null, 54,
                    Component.text().color(NamedTextColor.GOLD).content(name.string()).build());
            inventories.put(name, inventory);
        }
        return inventory;
    }

    /**
     * Returns true only when an entry was actually removed. The file changes at the next saveData.
     */
    public boolean deleteInventory(@NotNull String name) {
        return inventories.remove(new StringIgnoreCase(name)) != null;
    }

    public @Nullable Inventory getInventory(@NotNull String name) {
        return getInventory(new StringIgnoreCase(name));
    }

    public @Nullable Inventory getInventory(@NotNull StringIgnoreCase name) {
        return inventories.get(name);
    }

    /**
     * Returns the live map, not a copy.
     */
    public @NotNull Map<StringIgnoreCase, Inventory> getInventories() {
        return inventories;
    }

}
