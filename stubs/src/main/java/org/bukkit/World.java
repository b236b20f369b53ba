// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;

// No terrain: a block is only its location.
public class World {

    private final String name;
    private long fullTime;
    private Location spawnLocation = new Location(this, 0, 64, 0);

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return fullTime % 24000;
    }

    // Like the game: the clock only moves forward to reach the time of day.
    public void setTime(long time) {
        fullTime += Math.floorMod(time - fullTime, 24000L);
    }

    public long getFullTime() {
        return fullTime;
    }

    public Location getSpawnLocation() {
        return spawnLocation.clone();
    }

    public boolean setSpawnLocation(Location location) {
        if (location.getWorld() != this) {
            throw new IllegalArgumentException("Location must be in this world");
        }
        spawnLocation = location.clone();
        return true;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(new Location(this, x, y, z));
    }
}
