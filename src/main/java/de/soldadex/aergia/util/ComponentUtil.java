package de.soldadex.aergia.util;

import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Location;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ComponentUtil {

    /**
     * @param value a colour name such as "gold" or a hex colour such as "#ffaa00"
     * @param def   returned if the value is no colour
     */
    public static TextColor getColor(@Nullable Object value, TextColor def) {
        if (!(value instanceof String string)) {
            return def;
        }
        TextColor color = string.startsWith("#") ? TextColor.fromHexString(string) : NamedTextColor.NAMES.value(string.toLowerCase());
        return color == null ? def : color;
    }

    /**
     * @return the UUID as text that is copied to the clipboard when clicked
     */
    public static @NotNull Component toComponent(@NotNull UUID uuid) {
        return copyable(uuid.toString());
    }

    /**
     * @return world and rounded coordinates, e.g. "world: 12.5 64.0 -3.0"; clicking copies the
     * coordinates. The unknown text if there is no location.
     */
    public static @NotNull Component toComponent(@Nullable Location location) {
        if (location == null || location.getWorld() == null) {
            return AMessage.GENERAL_UNKNOWN.message();
        }
        String coordinates = NumberUtil.round(location.getX()) + " " + NumberUtil.round(location.getY()) + " " + NumberUtil.round(location.getZ());
        return Component.text(location.getWorld().getName() + ": ").append(copyable(coordinates));
    }

    /**
     * @return the header line above information about a player
     */
    public static @NotNull Component toComponentHeader(@NotNull EPlayer player) {
        return AMessage.GENERAL_HEADER.message(player.getDisplayName());
    }

    private static Component copyable(String text) {
        return Component.text(text)
                .clickEvent(ClickEvent.copyToClipboard(text))
                .hoverEvent(HoverEvent.showText(AMessage.GENERAL_CLICK_TO_COPY.message()));
    }

}
