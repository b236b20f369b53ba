// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.jetbrains.annotations.NotNull;

/**
 * One block of a world; {@link World#getBlockAt} hands out the same object for a position.
 */
public class Block {

    private final Location location;
    private Material type = Material.AIR;

    public Block(@NotNull Location location) {
        this.location = location;
    }

    /**
     * @return a copy of the block's position
     */
    @NotNull
    public Location getLocation() {
        return location.clone();
    }

    @NotNull
    public World getWorld() {
        return location.getWorld();
    }

    @NotNull
    public Material getType() {
        return type;
    }

    public void setType(@NotNull Material type) {
        this.type = type;
    }
}
