/*
 * Sends the sender a listing of every jail held by the plugin's jail manager.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.util.AInfoUtil;

public class JailsCommand extends ACommand {

    public JailsCommand() {
        setCommand("jails");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Listet alle vorhandenen Gefängnisse auf");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The whole jail manager is handed to AInfoUtil, which builds and sends the listing.
        AInfoUtil.sendListedJails(sender.getCommandSender(), plugin.getJailManager());
    }
}
