package de.soldadex.aergia.data;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.config.Message;
import de.soldadex.aergia.bedrock.config.MessageHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Every text of the plugin, each with its path in the language file (languages/&lt;language&gt;.yml).
 */
public enum AMessage implements Message {

    // @@MESSAGES@@
    ;

    private final String path;

    AMessage(String path) {
        this.path = path;
    }

    @Override
    public @NotNull String getPath() {
        return path;
    }

    @Override
    public @NotNull MessageHandler getMessageHandler() {
        return Aergia.inst().getMessageHandler();
    }
}
