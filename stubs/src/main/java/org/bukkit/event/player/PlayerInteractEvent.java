// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

    private final Action action;
    private final ItemStack item;
    private final Block clickedBlock;
    private final EquipmentSlot hand;
    // As in Paper, a click into the air has no block to use and so comes cancelled.
    private boolean cancelled;
    private Result useItemInHand = Result.DEFAULT;

    public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, EquipmentSlot hand) {
        super(who);
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.hand = hand;
        this.cancelled = clickedBlock == null;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Denies (or allows again) the use of both the clicked block and the held item.
     */
    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
        useItemInHand = cancel ? Result.DENY : Result.DEFAULT;
    }

    public Result useItemInHand() {
        return useItemInHand;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return item;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }

    public EquipmentSlot getHand() {
        return hand;
    }
}
