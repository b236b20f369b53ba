package de.soldadex.aergia.util;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class HealthUtil {

    /**
     * @return the player's health and maximum health in colour codes, e.g. "&c18.5&8/&720.0 &c❤"
     */
    public static @NotNull String formatPlayerHealth(@NotNull Player player) {
        double max = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        return "&c" + NumberUtil.round(player.getHealth()) + "&8/&7" + NumberUtil.round(max) + " &c❤";
    }

}
