// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stubs.server.Output;

/**
 * The server's commands by label: each command under its name, its aliases and
 * {@code prefix:label}. A line naming {@code minecraft:...} stands for the game's own command,
 * which the stand-in only prints.
 */
public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * Registers the command under its name and aliases and under {@code fallbackPrefix:label}.
     * The name replaces an alias of another command but not another command's name; an alias
     * replaces nothing.
     *
     * @return false when the name itself was taken, so only the prefixed label reaches it
     */
    public boolean register(@NotNull String fallbackPrefix, @NotNull Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        boolean registered = register(command.getName(), prefix, command, false);
        for (String alias : command.getAliases()) {
            register(alias, prefix, command, true);
        }
        command.register(this);
        return registered;
    }

    private boolean register(String label, String prefix, Command command, boolean alias) {
        label = label.toLowerCase(Locale.ENGLISH).trim();
        knownCommands.put(prefix + ":" + label, command);
        Command existing = knownCommands.get(label);
        if (existing != null && (alias || existing.getName().equalsIgnoreCase(label))) {
            return false;
        }
        knownCommands.put(label, command);
        return true;
    }

    /**
     * @return the live map of labels to commands
     */
    @NotNull
    public Map<String, Command> getKnownCommands() {
        return knownCommands;
    }

    @Nullable
    public Command getCommand(@NotNull String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Runs a command line (without the leading '/'). An exception in the command is reported to
     * the sender and the console.
     *
     * @return false when no command has that label
     */
    public boolean dispatch(@NotNull CommandSender sender, @NotNull String commandLine) {
        String[] args = commandLine.trim().split(" +");
        String label = args[0].toLowerCase(Locale.ENGLISH);
        if (label.startsWith("minecraft:")) {
            Output.print("console", sender.getName() + " ran the game's command: /" + commandLine.trim());
            return true;
        }
        Command target = getCommand(label);
        if (target == null) {
            return false;
        }
        try {
            target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (RuntimeException | LinkageError e) {
            Output.print("console", "Unhandled exception executing '" + commandLine + "' in " + target.getName() + ": " + e);
            e.printStackTrace();
            sender.sendMessage(Component.text("An internal error occurred while attempting to perform this command", NamedTextColor.RED));
        }
        return true;
    }

    /**
     * Completes a command line (without the leading '/'): labels the sender may use while no
     * space was typed, then the command's own completions for its last argument.
     *
     * @return the completions, empty when the command has none, null for an unknown command
     */
    @Nullable
    public List<String> tabComplete(@NotNull CommandSender sender, @NotNull String cmdLine) {
        int space = cmdLine.indexOf(' ');
        if (space == -1) {
            String prefix = sender instanceof Player ? "/" : "";
            return knownCommands.entrySet().stream()
                    .filter(entry -> entry.getKey().startsWith(cmdLine.toLowerCase(Locale.ENGLISH)) && entry.getValue().testPermissionSilent(sender))
                    .map(entry -> prefix + entry.getKey())
                    .sorted()
                    .toList();
        }
        String label = cmdLine.substring(0, space);
        Command target = getCommand(label);
        if (target == null) {
            return null;
        }
        List<String> completions = target.tabComplete(sender, label, cmdLine.substring(space + 1).split(" ", -1));
        return completions == null ? new ArrayList<>() : completions;
    }
}
