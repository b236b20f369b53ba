package de.soldadex.aergia.util;

import de.soldadex.aergia.data.AMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.JoinConfiguration;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;

import org.jetbrains.annotations.NotNull;

public class NameUtil {

    /**
     * @param history names by the time they were first seen, in the map's order (newest first
     *                for a player's name history)
     * @return one line listing the names; hovering a name shows when it was first seen
     */
    public static @NotNull Component formatHistory(@NotNull TreeMap<Long, String> history) {
        List<Component> names = new ArrayList<>(history.size());
        for (Map.Entry<Long, String> entry : history.entrySet()) {
            names.add(Component.text(entry.getValue(), NamedTextColor.YELLOW)
                    .hoverEvent(HoverEvent.showText(Component.text(DateUtil.formatDate(entry.getKey())))));
        }
        Component list = names.isEmpty() ? AMessage.GENERAL_NONE.message()
                : Component.join(JoinConfiguration.separator(Component.text(", ", NamedTextColor.GRAY)), names);
        return AMessage.GENERAL_NAME_HISTORY.message(list);
    }

}
