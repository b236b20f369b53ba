package de.soldadex.aergia.bedrock.chat;

import java.util.ArrayDeque;
import java.util.Deque;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class MessageUtil {

    // Half the width of the chat window in pixels
    private static final int CENTER_PX = 154;
    private static final String COLOR_CODES = "0123456789abcdef";
    private static final String[] COLOR_TAGS = {"black", "dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple",
            "gold", "gray", "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white"};
    private static final String FORMAT_CODES = "klmno";
    private static final String[] FORMAT_TAGS = {"obfuscated", "bold", "strikethrough", "underlined", "italic"};

    private MessageUtil() {
    }

    /**
     * Parses a text that may mix legacy '&' codes (such as "&6" or "&l") and MiniMessage tags (such
     * as "<red>" or "<hover:...>"). The codes are turned into the matching tags first; like in the
     * legacy format, a colour code ends the formats ("&l") before it and "&r" resets everything.
     */
    public static @NotNull Component parse(@NotNull String text) {
        StringBuilder builder = new StringBuilder(text.length() + 16);
        Deque<String> openFormats = new ArrayDeque<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char code = i + 1 < text.length() ? Character.toLowerCase(text.charAt(i + 1)) : 0;
            int color = COLOR_CODES.indexOf(code);
            int format = FORMAT_CODES.indexOf(code);
            if (c != '&' || code == 0 || (color < 0 && format < 0 && code != 'r')) {
                builder.append(c);
                continue;
            }
            i++;
            if (format >= 0) {
                openFormats.push(FORMAT_TAGS[format]);
                builder.append('<').append(FORMAT_TAGS[format]).append('>');
                continue;
            }
            while (!openFormats.isEmpty()) {
                builder.append("</").append(openFormats.pop()).append('>');
            }
            builder.append(color >= 0 ? "<" + COLOR_TAGS[color] + ">" : "<reset>");
        }
        return MiniMessage.miniMessage().deserialize(builder.toString());
    }

    /**
     * Returns the text of the component without any style.
     */
    public static @NotNull String serializePlain(@NotNull Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /**
     * Sends the message to every online player and the console.
     */
    public static void broadcastMessage(@NotNull Component message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(message);
        }
        Bukkit.getConsoleSender().sendMessage(message);
    }

    /**
     * Sends the message with as many spaces in front as center it in the chat window, measured
     * with the widths of the default font.
     */
    public static void sendCenteredMessage(@NotNull CommandSender sender, @NotNull Component message) {
        int width = 0;
        for (char c : serializePlain(message).toCharArray()) {
            width += charWidth(c);
        }
        int spaces = Math.max(0, (CENTER_PX - width / 2) / charWidth(' '));
        sender.sendMessage(Component.text(" ".repeat(spaces)).append(message));
    }

    /**
     * Width of a character in pixels including the one-pixel gap after it.
     */
    private static int charWidth(char c) {
        if ("i!,.:;|'".indexOf(c) >= 0) return 2;
        if ("l`".indexOf(c) >= 0) return 3;
        if ("It[] ".indexOf(c) >= 0) return 4;
        if ("fk<>(){}\"*".indexOf(c) >= 0) return 5;
        if ("@~".indexOf(c) >= 0) return 7;
        return 6;
    }
}
