// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

public enum Particle {
    REDSTONE;

    public static class DustOptions {

        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }

        @Override
        public String toString() {
            return "dust " + color + " size " + size;
        }
    }
}
