// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.jetbrains.annotations.NotNull;

import stubs.server.Output;

/**
 * A plug-in's logger: prints {@code [<plugin name>] message} to the console.
 */
public class PluginLogger extends Logger {

    private final String prefix;

    public PluginLogger(@NotNull Plugin context) {
        super(context.getDescription().getName(), null);
        this.prefix = "[" + context.getDescription().getName() + "] ";
    }

    @Override
    public void log(@NotNull LogRecord logRecord) {
        String level = logRecord.getLevel() == Level.INFO ? "" : logRecord.getLevel() + ": ";
        Output.print("console", prefix + level + new SimpleFormatter().formatMessage(logRecord));
        if (logRecord.getThrown() != null) {
            Output.print("console", prefix + logRecord.getThrown());
            logRecord.getThrown().printStackTrace();
        }
    }
}
