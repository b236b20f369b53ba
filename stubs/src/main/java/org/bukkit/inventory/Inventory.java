// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;

// A class in the stand-in. Stacks put in are copied; getItem/getContents hand out the stored ones.
public class Inventory {

    private final Component title;
    private final ItemStack[] slots;

    public Inventory(InventoryHolder holder, int size, Component title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        this.title = title;
        this.slots = new ItemStack[size];
    }

    // Stand-in: in Paper the title belongs to the open view.
    public Component title() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType().isAir() ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        if (items.length > slots.length) {
            throw new IllegalArgumentException("Invalid inventory size (" + items.length + "); expected " + slots.length + " or less");
        }
        for (int i = 0; i < slots.length; i++) {
            setItem(i, i < items.length ? items[i] : null);
        }
    }

    // Fills stacks of the same kind first, then empty slots; returns what did not fit by argument index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int max = item.getMaxStackSize();
            int remaining = item.getAmount();
            for (ItemStack stack : slots) {
                if (remaining > 0 && stack != null && stack.isSimilar(item) && stack.getAmount() < max) {
                    int moved = Math.min(remaining, max - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = firstEmpty(); slot >= 0 && remaining > 0; slot = firstEmpty()) {
                slots[slot] = item.clone();
                slots[slot].setAmount(Math.min(remaining, max));
                remaining -= slots[slot].getAmount();
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public int firstEmpty() {
        return Arrays.asList(slots).indexOf(null);
    }
}
