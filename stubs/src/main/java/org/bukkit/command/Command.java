// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {

    private final String name;
    private List<String> aliases = new ArrayList<>();
    private CommandMap commandMap;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public boolean register(CommandMap commandMap) {
        if (this.commandMap != null && this.commandMap != commandMap) {
            return false;
        }
        this.commandMap = commandMap;
        return true;
    }

    /**
     * Removing the map's entries is up to the caller, as in Bukkit.
     */
    public boolean unregister(CommandMap commandMap) {
        if (this.commandMap != commandMap) {
            return false;
        }
        this.commandMap = null;
        return true;
    }
}
