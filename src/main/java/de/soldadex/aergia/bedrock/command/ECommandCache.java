package de.soldadex.aergia.bedrock.command;

import de.soldadex.aergia.bedrock.config.BedrockMessage;
import de.soldadex.aergia.bedrock.misc.JavaUtil;
import de.soldadex.aergia.bedrock.plugin.EPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The commands of a plugin under one label: "/&lt;label&gt; &lt;command&gt; ..." runs the command
 * named (or aliased) by the first argument and "/&lt;label&gt;" alone lists the commands the
 * sender may use. Commands that are registered separately are also top-level commands with their
 * aliases.
 */
public class ECommandCache {

    private final String label;
    private final EPlugin plugin;
    private final List<ECommand> commands = new ArrayList<>();
    private final List<Command> registered = new ArrayList<>();

    public ECommandCache(@NotNull String label, @NotNull EPlugin plugin) {
        this.label = label;
        this.plugin = plugin;
    }

    public void addCommand(@NotNull ECommand command) {
        commands.add(command);
    }

    public @NotNull List<ECommand> getCommands() {
        return commands;
    }

    /**
     * @return the command with that name or alias (ignoring case), or null
     */
    private @Nullable ECommand getCommand(@NotNull String name) {
        return commands.stream().filter(command -> command.matches(name)).findFirst().orElse(null);
    }

    /**
     * Registers the label command and every separately registered command in the server's
     * command map, replacing this cache's earlier registrations and any other command under
     * the same labels.
     */
    public void register(@NotNull EPlugin plugin) {
        unregister();
        CommandMap commandMap = Bukkit.getCommandMap();
        register(commandMap, plugin, new LabelCommand());
        for (ECommand command : commands) {
            if (command.isRegisterSeparately()) {
                register(commandMap, plugin, new SeparateCommand(command));
            }
        }
    }

    private void register(CommandMap commandMap, EPlugin plugin, Command command) {
        Map<String, Command> known = commandMap.getKnownCommands();
        List<String> labels = new ArrayList<>(command.getAliases());
        labels.add(command.getName());
        for (String name : labels) {
            // Another plugin's or the game's command under this label gives way
            known.remove(name.toLowerCase());
        }
        commandMap.register(plugin.getName().toLowerCase(), command);
        registered.add(command);
    }

    /**
     * Removes the commands this cache registered from the server's command map.
     */
    public void unregister() {
        CommandMap commandMap = Bukkit.getCommandMap();
        for (Command command : registered) {
            commandMap.getKnownCommands().values().removeIf(known -> known == command);
            command.unregister(commandMap);
        }
        registered.clear();
    }

    /**
     * "/&lt;label&gt; [command] ...".
     */
    private class LabelCommand extends Command {

        LabelCommand() {
            super(label);
        }

        @Override
        public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
            if (args.length == 0) {
                sender.sendMessage(BedrockMessage.HELP_HEADER.message(plugin.getName()));
                for (ECommand command : commands) {
                    if (command.canUse(sender)) {
                        sender.sendMessage(BedrockMessage.HELP_ENTRY.message(command.getUsage(), Objects.toString(command.getDescription(), "")));
                    }
                }
                return true;
            }
            ECommand command = getCommand(args[0]);
            if (command == null) {
                sender.sendMessage(BedrockMessage.COMMAND_UNKNOWN.message("/" + label));
            } else {
                command.execute(sender, args);
            }
            return true;
        }

        @Override
        public @NotNull List<String> tabComplete(@NotNull CommandSender sender, @NotNull String alias, @NotNull String[] args) {
            if (args.length > 1) {
                ECommand command = getCommand(args[0]);
                return command == null ? new ArrayList<>() : command.tabComplete(sender, args);
            }
            List<String> completions = new ArrayList<>();
            String prefix = args.length == 0 ? "" : args[0].toLowerCase();
            for (ECommand command : commands) {
                if (command.canUse(sender) && command.getCommand().toLowerCase().startsWith(prefix)) {
                    completions.add(command.getCommand());
                }
            }
            return completions;
        }
    }

    /**
     * A command that is also registered on its own, e.g. "/jail" besides "/aergia jail".
     */
    private static class SeparateCommand extends Command {

        private final ECommand command;

        SeparateCommand(ECommand command) {
            super(command.getCommand());
            this.command = command;
            setAliases(new ArrayList<>(command.getAliases()));
        }

        @Override
        public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
            command.execute(sender, JavaUtil.addBeforeArray(args, commandLabel));
            return true;
        }

        @Override
        public @NotNull List<String> tabComplete(@NotNull CommandSender sender, @NotNull String alias, @NotNull String[] args) {
            return command.tabComplete(sender, JavaUtil.addBeforeArray(args, alias));
        }
    }
}
