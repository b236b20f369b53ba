// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import org.jetbrains.annotations.NotNull;

/**
 * Particle kinds a player can be shown.
 */
public enum Particle {
    REDSTONE;

    /**
     * Colour and size of a {@link #REDSTONE} dust particle.
     */
    public static class DustOptions {

        private final Color color;
        private final float size;

        public DustOptions(@NotNull Color color, float size) {
            this.color = color;
            this.size = size;
        }

        @Override
        public String toString() {
            return "dust " + color + " size " + size;
        }
    }
}
