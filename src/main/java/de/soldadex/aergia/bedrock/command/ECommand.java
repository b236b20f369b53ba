package de.soldadex.aergia.bedrock.command;

import de.soldadex.aergia.bedrock.config.BedrockMessage;
import de.soldadex.aergia.bedrock.config.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A command or sub-command. The arguments handed to it start with the label that was typed
 * (args[0]); the argument count checked against min/max does not include that label.
 */
public abstract class ECommand {

    /**
     * DEFAULT shows the usage with the description; LISTED shows a header and one line per
     * sub-command.
     */
    public enum HelpType {
        DEFAULT, LISTED
    }

    private String command;
    private final Set<String> aliases = new LinkedHashSet<>();
    private int minArgs;
    private int maxArgs;
    private boolean playerCommand;
    private boolean consoleCommand;
    private String permission;
    private String description;
    private String usage;
    private boolean registerSeparately;
    private HelpType helpType;
    private String listedHelpHeader;
    private final List<ECommand> subCommands = new ArrayList<>();
    private String executionPrefix = "";

    /**
     * @param args the typed label followed by the arguments
     */
    public abstract void onExecute(String[] args, CommandSender sender);

    /**
     * @param args the typed label followed by the arguments, the last one being completed
     * @return the completions for the last argument; null or empty for none
     */
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        return new ArrayList<>();
    }

    /**
     * Runs the command: a sub-command named by args[1] takes over (with the label shifted off);
     * otherwise sender type, permission and argument count are checked before
     * {@link #onExecute(String[], CommandSender)}. A {@link CommandFailedException} becomes its
     * message to the sender.
     */
    public void execute(@NotNull CommandSender sender, @NotNull String[] args) {
        ECommand subCommand = args.length > 1 ? getSubCommand(args[1]) : null;
        if (subCommand != null) {
            subCommand.execute(sender, Arrays.copyOfRange(args, 1, args.length));
            return;
        }
        if (sender instanceof Player ? !playerCommand : !consoleCommand) {
            sender.sendMessage((sender instanceof Player ? BedrockMessage.COMMAND_CONSOLE_ONLY : BedrockMessage.COMMAND_PLAYER_ONLY).message());
            return;
        }
        if (permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage(BedrockMessage.COMMAND_NO_PERMISSION.message());
            return;
        }
        int count = args.length - 1;
        if (count < minArgs || count > maxArgs) {
            displayUsage(sender);
            return;
        }
        try {
            onExecute(args, sender);
        } catch (CommandFailedException e) {
            Component message = e.toComponent();
            if (message == null) {
                displayUsage(sender);
            } else {
                sender.sendMessage(message);
            }
        } catch (RuntimeException e) {
            Logger.getLogger("bedrock").log(Level.SEVERE, "Command '" + String.join(" ", args) + "' failed", e);
            sender.sendMessage(BedrockMessage.COMMAND_FAILED.message());
        }
    }

    /**
     * Completes sub-command names for the first argument (besides the command's own completions)
     * and hands later arguments to a named sub-command.
     */
    public @NotNull List<String> tabComplete(@NotNull CommandSender sender, @NotNull String[] args) {
        ECommand subCommand = args.length > 2 ? getSubCommand(args[1]) : null;
        if (subCommand != null) {
            return subCommand.tabComplete(sender, Arrays.copyOfRange(args, 1, args.length));
        }
        List<String> completions = new ArrayList<>();
        if (args.length == 2) {
            for (ECommand sub : subCommands) {
                if (sub.canUse(sender) && sub.command.toLowerCase().startsWith(args[1].toLowerCase())) {
                    completions.add(sub.command);
                }
            }
        }
        if (canUse(sender)) {
            List<String> own = onTabComplete(sender, args);
            if (own != null) {
                completions.addAll(own);
            }
        }
        return completions;
    }

    /**
     * Whether the sender is of an allowed type and has the permission.
     */
    boolean canUse(@NotNull CommandSender sender) {
        return (sender instanceof Player ? playerCommand : consoleCommand) && (permission == null || sender.hasPermission(permission));
    }

    /**
     * Whether the name is this command's name or one of its aliases, ignoring case.
     */
    boolean matches(@NotNull String name) {
        return name.equalsIgnoreCase(command) || aliases.stream().anyMatch(name::equalsIgnoreCase);
    }

    private @Nullable ECommand getSubCommand(String name) {
        return subCommands.stream().filter(sub -> sub.matches(name)).findFirst().orElse(null);
    }

    /**
     * Shows the listed help for a LISTED command, otherwise the usage.
     */
    private void displayUsage(CommandSender sender) {
        if (helpType == HelpType.LISTED) {
            displayHelp(sender);
        } else {
            sender.sendMessage(BedrockMessage.COMMAND_USAGE.message(getUsage()));
        }
    }

    /**
     * Shows the help: for LISTED a header and a line per sub-command the sender may use
     * ("/" + execution prefix + name + the arguments of its usage, then its description), for
     * DEFAULT the usage with the description, else the usage alone.
     */
    public void displayHelp(@NotNull CommandSender sender) {
        if (helpType == HelpType.LISTED) {
            sender.sendMessage(BedrockMessage.HELP_HEADER.message(listedHelpHeader == null ? command : listedHelpHeader));
            for (ECommand sub : subCommands) {
                if (sub.canUse(sender)) {
                    sender.sendMessage(BedrockMessage.HELP_ENTRY.message("/" + sub.executionPrefix + sub.command + sub.getUsageArguments(),
                            Objects.toString(sub.description, "")));
                }
            }
        } else if (helpType == HelpType.DEFAULT) {
            sender.sendMessage(BedrockMessage.HELP_ENTRY.message(getUsage(), Objects.toString(description, "")));
        } else {
            sender.sendMessage(BedrockMessage.COMMAND_USAGE.message(getUsage()));
        }
    }

    /**
     * The argument part of the usage, e.g. " [value] ([world])" for "/time set [value] ([world])".
     */
    private String getUsageArguments() {
        StringBuilder builder = new StringBuilder();
        for (String part : getUsage().split(" ")) {
            if (part.startsWith("[") || part.startsWith("(") || part.startsWith("<")) {
                builder.append(' ').append(part);
            }
        }
        return builder.toString();
    }

    /**
     * Fails the command with its usage unless the condition holds.
     */
    public void assure(boolean condition) {
        if (!condition) {
            throw new CommandFailedException(null);
        }
    }

    /**
     * Fails the command with the message unless the condition holds.
     */
    public void assure(boolean condition, @NotNull Message message, String... args) {
        if (!condition) {
            throw new CommandFailedException(message, args);
        }
    }

    /**
     * Joins the arguments from the index on with spaces, e.g. a message typed after a name.
     */
    public @NotNull String getFinalArg(@NotNull String[] args, int from) {
        return from >= args.length ? "" : String.join(" ", Arrays.copyOfRange(args, from, args.length));
    }

    public void addSubCommands(@NotNull ECommand... commands) {
        subCommands.addAll(Arrays.asList(commands));
    }

    /**
     * Sets the text shown before the command's name in listed help, e.g. "aergia ".
     */
    public void setExecutionPrefix(@NotNull String executionPrefix) {
        this.executionPrefix = executionPrefix;
    }

    /**
     * Gives every sub-command (and theirs) this command's execution prefix followed by its name,
     * so "/aergia reload all" is listed for the sub-command "all" of "reload".
     */
    public void setAllExecutionPrefixes() {
        for (ECommand sub : subCommands) {
            sub.setExecutionPrefix(executionPrefix + command + " ");
            sub.setAllExecutionPrefixes();
        }
    }

    public @NotNull String getCommand() {
        return command;
    }

    public void setCommand(@NotNull String command) {
        this.command = command;
    }

    /**
     * The aliases; the set can be changed.
     */
    public @NotNull Set<String> getAliases() {
        return aliases;
    }

    /**
     * Adds the aliases to those already set.
     */
    public void setAliases(@NotNull String... aliases) {
        this.aliases.addAll(Arrays.asList(aliases));
    }

    public void setMinMaxArgs(int min, int max) {
        this.minArgs = min;
        this.maxArgs = max;
    }

    public void setPlayerCommand(boolean playerCommand) {
        this.playerCommand = playerCommand;
    }

    public void setConsoleCommand(boolean consoleCommand) {
        this.consoleCommand = consoleCommand;
    }

    public @Nullable String getPermission() {
        return permission;
    }

    public void setPermission(@Nullable String permission) {
        this.permission = permission;
    }

    public @Nullable String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    /**
     * The usage as set, or "/" + execution prefix + name when none is set.
     */
    public @NotNull String getUsage() {
        return usage == null ? "/" + executionPrefix + command : usage;
    }

    public void setUsage(@Nullable String usage) {
        this.usage = usage;
    }

    public boolean isRegisterSeparately() {
        return registerSeparately;
    }

    /**
     * Whether the command is also registered as a top-level command (e.g. "/jail" besides
     * "/aergia jail").
     */
    public void setRegisterSeparately(boolean registerSeparately) {
        this.registerSeparately = registerSeparately;
    }

    public void setDefaultHelp() {
        this.helpType = HelpType.DEFAULT;
    }

    public void setHelpType(@NotNull HelpType helpType) {
        this.helpType = helpType;
    }

    public void setListedHelpHeader(@NotNull String listedHelpHeader) {
        this.listedHelpHeader = listedHelpHeader;
    }
}
