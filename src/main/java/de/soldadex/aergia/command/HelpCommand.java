/*
 * Builds a paged help list. Every cached command that has no permission, or whose permission the
 * sender holds, is collected and sorted by command name. The list is then split into pages of the
 * configured size. An optional page argument, checked against the page count, picks the slice sent
 * under the header.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.ECommand;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Lists the Aergia commands the sender has the permission for, commandsPerHelpPage to a page.
 */
public class HelpCommand extends ACommand {

    public HelpCommand() {
        setCommand("help");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Listet die Befehle auf, die du nutzen kannst");
        setUsage("/" + getCommand() + " ([page])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        List<ECommand> commands = new ArrayList<>();
        for (ECommand command : plugin.getACommandCache().getCommands()) {
            if (command.getPermission() == null || sender.hasPermission(command.getPermission())) {
                commands.add(command);
            }
        }
        commands.sort(Comparator.comparing(ECommand::getCommand));
        // A configured size below 1 still shows one command a page.
        int perPage = Math.max(1, plugin.getAConfig().getCommandsPerHelpPage());
        // This is ceiling division: 11 commands at 5 per page give (11 + 4) / 5 = 3 pages. With no
        // commands the result would be 0, so the floor of 1 keeps page 1 valid.
        int pages = Math.max(1, (commands.size() + perPage - 1) / perPage);
        int page = args.length == 2 ? parseInt(args[1]) : 1;
        assure(page >= 1 && page <= pages, ERROR_NUMBER_OUT_OF_RANGE, "1", String.valueOf(pages));

        sender.sendMessage(COMMAND_HELP_HEADER.message(String.valueOf(page), String.valueOf(pages)));
        // In that example, page 3 is subList(10, min(11, 15)) = one command. With an empty list,
        // page 1 is subList(0, 0) and only the header is sent.
        for (ECommand command : commands.subList((page - 1) * perPage, Math.min(commands.size(), page * perPage))) {
            sender.sendMessage(COMMAND_HELP_ENTRY.message(command.getUsage(), Objects.toString(command.getDescription(), "")));
        }
    }

}
