package de.soldadex.aergia.bedrock.command;

import de.soldadex.aergia.bedrock.config.Message;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Ends a command early. The dispatcher sends its message to the sender, or the command's usage
 * when it carries no message.
 */
public class CommandFailedException extends RuntimeException {

    private final Message failMessage;
    private final String[] args;

    public CommandFailedException(@Nullable Message message, String... args) {
        super(message == null ? "Wrong usage" : message.getPath());
        this.failMessage = message;
        this.args = args;
    }

    /**
     * The text for the sender, or null when the usage should be shown.
     */
    @Nullable Component toComponent() {
        return failMessage == null ? null : failMessage.message(args);
    }
}
