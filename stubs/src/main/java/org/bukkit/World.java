// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.jetbrains.annotations.NotNull;

/**
 * A world: its name, its time of day and spawn location, and the blocks that were asked for (every
 * block starts as air; there is no terrain).
 */
public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private long fullTime;
    private Location spawnLocation;

    public World(@NotNull String name) {
        this.name = name;
        this.spawnLocation = new Location(this, 0, 64, 0);
    }

    @NotNull
    public String getName() {
        return name;
    }

    /**
     * @return the time of day, 0 to 23999
     */
    public long getTime() {
        return fullTime % 24000;
    }

    /**
     * Sets the time of day; like the game, the clock only moves forward to reach it.
     */
    public void setTime(long time) {
        long margin = (time - fullTime) % 24000;
        if (margin < 0) {
            margin += 24000;
        }
        fullTime += margin;
    }

    public long getFullTime() {
        return fullTime;
    }

    @NotNull
    public Location getSpawnLocation() {
        return spawnLocation.clone();
    }

    /**
     * @throws IllegalArgumentException when the location lies in another world
     */
    public boolean setSpawnLocation(@NotNull Location location) {
        if (location.getWorld() != this) {
            throw new IllegalArgumentException("Location must be in this world");
        }
        this.spawnLocation = location.clone();
        return true;
    }

    /**
     * @return the block at that position, the same object on every call so that its type sticks
     */
    @NotNull
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(new Location(this, x, y, z)));
    }

    @Override
    public String toString() {
        return "World{name=" + name + "}";
    }
}
