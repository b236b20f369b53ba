// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

public final class Color {

    public static final Color RED = new Color(0xFF0000);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
