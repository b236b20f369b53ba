// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {

    private final String name;
    private List<String> aliases = new ArrayList<>();
    private String description = "";
    private String usage;
    private CommandMap commandMap;

    protected Command(String name) {
        this.name = name;
        this.usage = "/" + name;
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

    public String getDescription() {
        return description;
    }

    public Command setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage;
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
