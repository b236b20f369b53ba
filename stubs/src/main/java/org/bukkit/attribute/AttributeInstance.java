// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.attribute;

// No modifiers in the stand-in: the value is the base value (20, a player's default max health).
public class AttributeInstance {

    private final double baseValue = 20;

    public double getValue() {
        return baseValue;
    }
}
