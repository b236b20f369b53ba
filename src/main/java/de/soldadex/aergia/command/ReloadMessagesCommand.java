/*
 * Reloads message texts on "/aergia reload messages" (alias "m"). It reloads the bedrock message
 * handler first, then the plugin's own messages, and then confirms to the sender.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;

public class ReloadMessagesCommand extends ACommand {

    public ReloadMessagesCommand() {
        setCommand("messages");
        setAliases("m");
        setSenderOptions(true, true);
        setPermissionFromName("reload");

        setDescription("Lädt die plugin Nachrichten neu");
        setUsage("/aergia reload " + getCommand());
        setDefaultHelp();
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        plugin.reloadBedrockMessageHandler();
        plugin.loadMessages();
        // The success text is looked up only after both reload steps have run.
        sender.sendMessage(AMessage.COMMAND_RELOAD_MESSAGES_SUCCESS.message());
    }

}
