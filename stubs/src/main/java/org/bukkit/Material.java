// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Block and item types: a common selection of the game's, each knowing whether it can be placed
 * and how many fit in one stack.
 */
public enum Material {
    AIR(true, 64),
    // Blocks
    STONE(true, 64),
    COBBLESTONE(true, 64),
    STONE_BRICKS(true, 64),
    BRICKS(true, 64),
    DIRT(true, 64),
    GRASS_BLOCK(true, 64),
    SAND(true, 64),
    GRAVEL(true, 64),
    BEDROCK(true, 64),
    OBSIDIAN(true, 64),
    OAK_LOG(true, 64),
    OAK_PLANKS(true, 64),
    OAK_LEAVES(true, 64),
    OAK_FENCE(true, 64),
    OAK_DOOR(true, 64),
    OAK_SIGN(true, 16),
    LADDER(true, 64),
    GLASS(true, 64),
    WHITE_WOOL(true, 64),
    TORCH(true, 64),
    LANTERN(true, 64),
    CHEST(true, 64),
    BARREL(true, 64),
    CRAFTING_TABLE(true, 64),
    FURNACE(true, 64),
    BOOKSHELF(true, 64),
    TNT(true, 64),
    IRON_BLOCK(true, 64),
    GOLD_BLOCK(true, 64),
    DIAMOND_BLOCK(true, 64),
    EMERALD_BLOCK(true, 64),
    PLAYER_HEAD(true, 64),
    CAKE(true, 1),
    // Items
    DIAMOND(false, 64),
    EMERALD(false, 64),
    IRON_INGOT(false, 64),
    GOLD_INGOT(false, 64),
    GOLD_NUGGET(false, 64),
    COAL(false, 64),
    REDSTONE(false, 64),
    STICK(false, 64),
    STRING(false, 64),
    LEATHER(false, 64),
    BONE(false, 64),
    GUNPOWDER(false, 64),
    FEATHER(false, 64),
    BLAZE_ROD(false, 64),
    ARROW(false, 64),
    PAPER(false, 64),
    BOOK(false, 64),
    WRITABLE_BOOK(false, 1),
    NAME_TAG(false, 64),
    COMPASS(false, 64),
    CLOCK(false, 64),
    APPLE(false, 64),
    GOLDEN_APPLE(false, 64),
    BREAD(false, 64),
    CARROT(false, 64),
    COOKED_BEEF(false, 64),
    EXPERIENCE_BOTTLE(false, 64),
    ENDER_PEARL(false, 16),
    SNOWBALL(false, 16),
    EGG(false, 16),
    BUCKET(false, 16),
    WATER_BUCKET(false, 1),
    FLINT_AND_STEEL(false, 1),
    BOW(false, 1),
    SHIELD(false, 1),
    TOTEM_OF_UNDYING(false, 1),
    WOODEN_SWORD(false, 1),
    IRON_SWORD(false, 1),
    DIAMOND_SWORD(false, 1),
    IRON_PICKAXE(false, 1),
    DIAMOND_PICKAXE(false, 1),
    DIAMOND_AXE(false, 1);

    private final boolean block;
    private final int maxStackSize;

    Material(boolean block, int maxStackSize) {
        this.block = block;
        this.maxStackSize = maxStackSize;
    }

    /**
     * @return whether this type can be placed as a block
     */
    public boolean isBlock() {
        return block;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /**
     * @return the type with exactly this constant name, or null
     */
    @Nullable
    public static Material getMaterial(@NotNull String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
