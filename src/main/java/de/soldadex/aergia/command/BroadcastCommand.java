package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Sends a text to every online player and the console. Colour codes in the text are applied.
 */
public class BroadcastCommand extends ACommand {

    public BroadcastCommand() {
        setCommand("broadcast");
        setAliases("bc");
        setMinMaxArgs(1, Integer.MAX_VALUE);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Sendet eine Nachricht an alle Spieler");
        setUsage("/" + getCommand() + " [...]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        MessageUtil.broadcastMessage(COMMAND_BROADCAST_FORMAT.message(getFinalArg(args, 1)));
    }
}
