// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.potion;

import org.jetbrains.annotations.NotNull;

/**
 * An effect of one type with a duration in ticks and an amplifier (0 is level I).
 */
public class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * The display flags (ambient, particles, icon) are accepted but not kept: the stand-in draws
     * no effects.
     */
    public PotionEffect(@NotNull PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @NotNull
    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
