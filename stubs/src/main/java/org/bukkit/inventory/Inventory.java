// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Numbered slots holding item stacks (null for an empty slot). A class in the stand-in;
 * {@code Bukkit.createInventory} builds one. Stacks put in are copied; stacks handed out are the
 * stored ones, so changing them changes the inventory.
 */
public class Inventory {

    private final InventoryHolder holder;
    private final Component title;
    private final ItemStack[] slots;

    /**
     * @throws IllegalArgumentException when the size is not a multiple of 9 between 9 and 54
     */
    public Inventory(@Nullable InventoryHolder holder, int size, @NotNull Component title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        this.holder = holder;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    @Nullable
    public InventoryHolder getHolder() {
        return holder;
    }

    /**
     * The title shown when the inventory is opened (in Paper, the open view's title).
     */
    @NotNull
    public Component title() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    @Nullable
    public ItemStack getItem(int index) {
        return slots[index];
    }

    /**
     * Puts a copy of the stack into the slot; null or air empties it.
     */
    public void setItem(int index, @Nullable ItemStack item) {
        slots[index] = item == null || item.getType().isAir() ? null : item.clone();
    }

    @NotNull
    public ItemStack[] getContents() {
        return Arrays.copyOf(slots, slots.length);
    }

    /**
     * @throws IllegalArgumentException when there are more items than slots
     */
    public void setContents(@NotNull ItemStack[] items) {
        if (items.length > slots.length) {
            throw new IllegalArgumentException("Invalid inventory size (" + items.length + "); expected " + slots.length + " or less");
        }
        for (int i = 0; i < slots.length; i++) {
            setItem(i, i < items.length ? items[i] : null);
        }
    }

    /**
     * Fills stacks of the same kind first, then empty slots, up to each type's stack size.
     *
     * @return what did not fit, keyed by the index of the argument
     */
    @NotNull
    public HashMap<Integer, ItemStack> addItem(@NotNull ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int max = item.getMaxStackSize();
            int remaining = item.getAmount();
            for (int slot = 0; slot < slots.length && remaining > 0; slot++) {
                ItemStack stack = slots[slot];
                if (stack != null && stack.isSimilar(item) && stack.getAmount() < max) {
                    int moved = Math.min(remaining, max - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = firstEmpty(); slot >= 0 && remaining > 0; slot = firstEmpty()) {
                ItemStack stack = item.clone();
                stack.setAmount(Math.min(remaining, max));
                slots[slot] = stack;
                remaining -= stack.getAmount();
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /**
     * @return the first empty slot, or -1 when the inventory is full
     */
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }
}
