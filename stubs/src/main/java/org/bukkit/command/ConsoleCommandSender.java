// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

import stubs.server.Output;

/**
 * The server console: an operator holding every permission; what it receives is printed as
 * {@code [console] text}.
 */
public class ConsoleCommandSender implements CommandSender {

    @NotNull
    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(@NotNull Component message) {
        Output.print("console", message);
    }

    @Override
    public boolean hasPermission(@NotNull String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }
}
