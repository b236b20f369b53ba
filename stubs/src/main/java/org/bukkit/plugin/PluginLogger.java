// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import stubs.server.Output;

/**
 * Prints {@code [<plugin name>] message} to the console.
 */
public class PluginLogger extends Logger {

    public PluginLogger(Plugin context) {
        super(context.getName(), null);
    }

    @Override
    public void log(LogRecord logRecord) {
        String level = logRecord.getLevel() == Level.INFO ? "" : logRecord.getLevel() + ": ";
        Output.print("console", "[" + getName() + "] " + level + new SimpleFormatter().formatMessage(logRecord));
        if (logRecord.getThrown() != null) {
            Output.print("console", "[" + getName() + "] " + logRecord.getThrown());
            logRecord.getThrown().printStackTrace();
        }
    }
}
