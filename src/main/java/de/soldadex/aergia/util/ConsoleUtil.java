package de.soldadex.aergia.util;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

/**
 * Plain log lines on the server console, marked with the plugin name.
 */
public class ConsoleUtil {

    private static final String PREFIX = "[Aergia] ";
    // Width of a centered line, without the prefix
    private static final int LINE_WIDTH = 50;

    public static void log(@NotNull String msg) {
        Bukkit.getConsoleSender().sendMessage(Component.text(PREFIX + msg));
    }

    /**
     * Logs the message framed by dashes, centered in a line of {@value #LINE_WIDTH} characters,
     * e.g. as a summary after loading.
     */
    public static void logCentered(@NotNull String msg) {
        int dashes = Math.max(2, (LINE_WIDTH - msg.length() - 2) / 2);
        String side = "-".repeat(dashes);
        log(side + " " + msg + " " + side);
    }

}
