// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.attribute;

import org.jetbrains.annotations.NotNull;

/**
 * One attribute of one entity. The stand-in has no modifiers, so the value is the base value.
 */
public class AttributeInstance {

    private double baseValue;

    public AttributeInstance(@NotNull Attribute attribute) {
        this.baseValue = attribute.getPlayerDefault();
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        this.baseValue = value;
    }

    public double getValue() {
        return baseValue;
    }
}
