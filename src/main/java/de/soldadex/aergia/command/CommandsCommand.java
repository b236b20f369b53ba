package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import java.util.Map;

import net.kyori.adventure.text.Component;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Lists the sender's saved commands with their text.
 */
public class CommandsCommand extends ACommand {

    public CommandsCommand() {
        setCommand("commands");
        setAliases("cmds");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Listet deine gespeicherten Befehle auf");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        Map<StringIgnoreCase, String> commands = sender.getEPlayer().getSavedCommands();
        assure(!commands.isEmpty(), COMMAND_COMMANDS_NONE);
        sender.sendMessage(COMMAND_COMMANDS_HEADER.message());
        // Names and texts are the player's own input, so they are inserted as plain text.
        commands.forEach((name, command) -> sender.sendMessage(COMMAND_COMMANDS_ENTRY.message(Component.text(name.string()), Component.text(command))));
    }
}
