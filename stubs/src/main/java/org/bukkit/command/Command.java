// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A command registered in the command map under its name and aliases.
 */
public abstract class Command {

    private final String name;
    private List<String> aliases = new ArrayList<>();
    private String description = "";
    private String usageMessage;
    private String permission;
    private CommandMap commandMap;

    protected Command(@NotNull String name) {
        this.name = name;
        this.usageMessage = "/" + name;
    }

    /**
     * @param args the arguments after the label
     * @return false when the usage was wrong
     */
    public abstract boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args);

    /**
     * @param args the arguments after the label, the last one being the word to complete
     * @return the completions for the last argument (null for none); by default the names of the
     *         online players starting with it
     */
    @Nullable
    public List<String> tabComplete(@NotNull CommandSender sender, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 0) {
            return new ArrayList<>();
        }
        String last = args[args.length - 1].toLowerCase();
        return Bukkit.getOnlinePlayers().stream()
                .map(Player::getName)
                .filter(playerName -> playerName.toLowerCase().startsWith(last))
                .sorted(String.CASE_INSENSITIVE_ORDER)
                .toList();
    }

    @NotNull
    public String getName() {
        return name;
    }

    /**
     * @return the live alias list
     */
    @NotNull
    public List<String> getAliases() {
        return aliases;
    }

    @NotNull
    public Command setAliases(@NotNull List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    @NotNull
    public String getDescription() {
        return description;
    }

    @NotNull
    public Command setDescription(@NotNull String description) {
        this.description = description;
        return this;
    }

    @NotNull
    public String getUsage() {
        return usageMessage;
    }

    @NotNull
    public Command setUsage(@NotNull String usage) {
        this.usageMessage = usage;
        return this;
    }

    @Nullable
    public String getPermission() {
        return permission;
    }

    public void setPermission(@Nullable String permission) {
        this.permission = permission;
    }

    /**
     * @return true when no permission is set or the sender holds one of the ';'-separated ones
     */
    public boolean testPermissionSilent(@NotNull CommandSender target) {
        if (permission == null || permission.isEmpty()) {
            return true;
        }
        for (String p : permission.split(";")) {
            if (target.hasPermission(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the command map; false when already registered in another map.
     */
    public boolean register(@NotNull CommandMap commandMap) {
        if (this.commandMap != null && this.commandMap != commandMap) {
            return false;
        }
        this.commandMap = commandMap;
        return true;
    }

    /**
     * Forgets the registration; removing the map entries is up to the caller, as in Bukkit.
     */
    public boolean unregister(@NotNull CommandMap commandMap) {
        if (this.commandMap != commandMap) {
            return false;
        }
        this.commandMap = null;
        return true;
    }

    public boolean isRegistered() {
        return commandMap != null;
    }
}
