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

import stubs.server.Output;

/**
 * Commands by label: name, aliases and {@code prefix:label}. A {@code minecraft:} label stands for
 * the game's own command, which the stand-in only prints.
 */
public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * The name replaces an alias of another command but not another command's name; an alias
     * replaces nothing.
     *
     * @return false when the name itself was taken
     */
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH);
        boolean registered = register(command.getName(), prefix, command, false);
        for (String alias : command.getAliases()) {
            register(alias, prefix, command, true);
        }
        command.register(this);
        return registered;
    }

    private boolean register(String label, String prefix, Command command, boolean alias) {
        label = label.toLowerCase(Locale.ENGLISH);
        knownCommands.put(prefix + ":" + label, command);
        Command existing = knownCommands.get(label);
        if (existing != null && (alias || existing.getName().equalsIgnoreCase(label))) {
            return false;
        }
        knownCommands.put(label, command);
        return true;
    }

    public Map<String, Command> getKnownCommands() {
        return knownCommands;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.trim().split(" +");
        String label = args[0].toLowerCase(Locale.ENGLISH);
        if (label.startsWith("minecraft:")) {
            Output.print("console", sender.getName() + " ran the game's command: /" + commandLine.trim());
            return true;
        }
        Command target = knownCommands.get(label);
        if (target == null) {
            return false;
        }
        try {
            target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (RuntimeException | LinkageError e) {
            // Here a failing command is logged and reported to the sender inside dispatch, whereas
            // Bukkit's SimpleCommandMap throws a CommandException that the server then reports.
            Output.print("console", "Unhandled exception executing '" + commandLine + "' in " + target.getName() + ": " + e);
            e.printStackTrace();
            sender.sendMessage(Component.text("An internal error occurred while attempting to perform this command", NamedTextColor.RED));
        }
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int space = cmdLine.indexOf(' ');
        if (space < 0) {
            String prefix = sender instanceof Player ? "/" : "";
            // Every label is offered here without checking whether the sender may use the command,
            // unlike Bukkit's SimpleCommandMap, which leaves out commands the sender lacks
            // permission for.
            return knownCommands.keySet().stream().filter(label -> label.startsWith(cmdLine.toLowerCase(Locale.ENGLISH)))
                    .map(label -> prefix + label).sorted().toList();
        }
        Command target = knownCommands.get(cmdLine.substring(0, space).toLowerCase(Locale.ENGLISH));
        if (target == null) {
            return null;
        }
        List<String> completions = target.tabComplete(sender, cmdLine.substring(0, space), cmdLine.substring(space + 1).split(" ", -1));
        return completions == null ? new ArrayList<>() : completions;
    }
}
