// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

/**
 * There are only seven constants here; Bukkit's Material lists every block and item of the game.
 */
public enum Material {
    AIR(true, 64), STONE(true, 64), DIRT(true, 64),
    DIAMOND(false, 64), EMERALD(false, 64), STICK(false, 64), DIAMOND_SWORD(false, 1);

    private final boolean block;
    private final int maxStackSize;

    Material(boolean block, int maxStackSize) {
        this.block = block;
        this.maxStackSize = maxStackSize;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
