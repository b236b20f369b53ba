package de.soldadex.aergia.bedrock.config;

import de.soldadex.aergia.bedrock.chat.MessageUtil;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;

import org.jetbrains.annotations.NotNull;

/**
 * A text in a language file, found by its path. Arguments fill the placeholders {1}, {2}, ...
 * in order.
 */
public interface Message {

    @NotNull String getPath();

    @NotNull MessageHandler getMessageHandler();

    /**
     * Returns the raw text, or "{path}" when the language file lacks it.
     */
    default @NotNull String getMessage() {
        String message = getMessageHandler().getMessage(getPath());
        return message == null ? "{" + getPath() + "}" : message;
    }

    /**
     * Returns the raw text with {1} replaced by the first argument, {2} by the second and so on.
     */
    default @NotNull String getMessage(String... args) {
        String message = getMessage();
        for (int i = 0; i < args.length; i++) {
            message = message.replace("{" + (i + 1) + "}", String.valueOf(args[i]));
        }
        return message;
    }

    default @NotNull Component message() {
        return MessageUtil.parse(getMessage());
    }

    /**
     * The arguments are put in before parsing, so colour codes in them take effect.
     */
    default @NotNull Component message(String... args) {
        return MessageUtil.parse(getMessage(args));
    }

    /**
     * Parses the text, then replaces each placeholder with its component, which keeps its own
     * style, hover and click actions.
     */
    default @NotNull Component message(Component... args) {
        Component message = message();
        for (int i = 0; i < args.length; i++) {
            message = message.replaceText(TextReplacementConfig.builder().matchLiteral("{" + (i + 1) + "}").replacement(args[i]).build());
        }
        return message;
    }
}
