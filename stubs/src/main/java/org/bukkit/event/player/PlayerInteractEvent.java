// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event.Result;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fired when a player clicks, with the held item (null for an empty hand) and the clicked block
 * (null when clicking into the air).
 */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    private final Action action;
    private final ItemStack item;
    private final Block clickedBlock;
    private final EquipmentSlot hand;
    private Result useClickedBlock;
    private Result useItemInHand = Result.DEFAULT;

    public PlayerInteractEvent(@NotNull Player who, @NotNull Action action, @Nullable ItemStack item, @Nullable Block clickedBlock, @Nullable EquipmentSlot hand) {
        super(who);
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.hand = hand;
        // A click into the air has no block to use, so it starts out cancelled, as in Paper.
        this.useClickedBlock = clickedBlock == null ? Result.DENY : Result.ALLOW;
    }

    /**
     * @return true when the clicked block is not to be used
     */
    @Override
    public boolean isCancelled() {
        return useClickedBlock == Result.DENY;
    }

    /**
     * Denies (or allows again) both the use of the clicked block and of the held item.
     */
    @Override
    public void setCancelled(boolean cancel) {
        useClickedBlock = cancel ? Result.DENY : useClickedBlock == Result.DENY ? Result.DEFAULT : useClickedBlock;
        useItemInHand = cancel ? Result.DENY : useItemInHand == Result.DENY ? Result.DEFAULT : useItemInHand;
    }

    @NotNull
    public Result useInteractedBlock() {
        return useClickedBlock;
    }

    public void setUseInteractedBlock(@NotNull Result useInteractedBlock) {
        this.useClickedBlock = useInteractedBlock;
    }

    /**
     * @return DENY when the held item is not to be used (placed, eaten, ...)
     */
    @NotNull
    public Result useItemInHand() {
        return useItemInHand;
    }

    public void setUseItemInHand(@NotNull Result useItemInHand) {
        this.useItemInHand = useItemInHand;
    }

    @NotNull
    public Action getAction() {
        return action;
    }

    @Nullable
    public ItemStack getItem() {
        return item;
    }

    public boolean hasItem() {
        return item != null;
    }

    @Nullable
    public Block getClickedBlock() {
        return clickedBlock;
    }

    public boolean hasBlock() {
        return clickedBlock != null;
    }

    @Nullable
    public EquipmentSlot getHand() {
        return hand;
    }
}
