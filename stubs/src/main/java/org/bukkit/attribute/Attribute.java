// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.attribute;

/**
 * Attributes an entity can have, with the player's default value.
 */
public enum Attribute {
    GENERIC_MAX_HEALTH(20);

    private final double playerDefault;

    Attribute(double playerDefault) {
        this.playerDefault = playerDefault;
    }

    /**
     * @return the value a player starts with
     */
    public double getPlayerDefault() {
        return playerDefault;
    }
}
