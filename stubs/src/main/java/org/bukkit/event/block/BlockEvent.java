// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.jetbrains.annotations.NotNull;

/**
 * An event about one block.
 */
public abstract class BlockEvent extends Event {

    protected Block block;

    public BlockEvent(@NotNull Block theBlock) {
        this.block = theBlock;
    }

    @NotNull
    public final Block getBlock() {
        return block;
    }
}
