// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

public enum Material {
    AIR(true, 64), STONE(true, 64), COBBLESTONE(true, 64), DIRT(true, 64), GRASS_BLOCK(true, 64), OAK_LOG(true, 64),
    OAK_PLANKS(true, 64), GLASS(true, 64), TORCH(true, 64), CHEST(true, 64),
    DIAMOND(false, 64), EMERALD(false, 64), IRON_INGOT(false, 64), GOLD_INGOT(false, 64), STICK(false, 64),
    APPLE(false, 64), BREAD(false, 64), COOKED_BEEF(false, 64), PAPER(false, 64), BOOK(false, 64), COMPASS(false, 64),
    CLOCK(false, 64), FEATHER(false, 64), BLAZE_ROD(false, 64), ENDER_PEARL(false, 16), DIAMOND_SWORD(false, 1);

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
