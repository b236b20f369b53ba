/*
 * Names the framework's own texts by their dotted path in the language file. All constants share
 * one static handler, so setMessageHandler must run before any constant's text is read.
 */
package de.soldadex.aergia.bedrock.config;

import org.jetbrains.annotations.NotNull;

/**
 * The texts of the framework layer itself, in bedrock/languages/&lt;language&gt;.yml.
 */
public enum BedrockMessage implements Message {

    COMMAND_CONSOLE_ONLY("command.console-only"),
    COMMAND_FAILED("command.failed"),
    COMMAND_NO_PERMISSION("command.no-permission"),
    COMMAND_PLAYER_ONLY("command.player-only"),
    COMMAND_UNKNOWN("command.unknown"),
    COMMAND_USAGE("command.usage"),
    HELP_ENTRY("help.entry"),
    HELP_HEADER("help.header");

    /**
     * Static, so one call to setMessageHandler serves every constant; it stays null until then.
     */
    private static MessageHandler handler;

    /**
     * Matches the flattened keys of MessageHandler, e.g. "command.usage" for usage nested under
     * command.
     */
    private final String path;

    BedrockMessage(String path) {
        this.path = path;
    }

    @Override
    public @NotNull String getPath() {
        return path;
    }

    @Override
    public @NotNull MessageHandler getMessageHandler() {
        return handler;
    }

    /**
     * Called by EPlugin when it creates its bedrock message handler.
     */
    public static void setMessageHandler(@NotNull MessageHandler messageHandler) {
        handler = messageHandler;
    }
}
