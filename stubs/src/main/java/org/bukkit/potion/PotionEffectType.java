// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.potion;

public final class PotionEffectType {

    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
