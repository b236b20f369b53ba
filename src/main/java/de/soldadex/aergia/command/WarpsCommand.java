/*
 * Sends the sender a list of the warps held in the plugin's warp store.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.util.AInfoUtil;

public class WarpsCommand extends ACommand {
    
    public WarpsCommand() {
        setCommand("warps");
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Listet alle vorhandenen Warps auf");
        setUsage("/" + getCommand());
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        AInfoUtil.sendListedWarps(sender.getCommandSender(), plugin.getWarps());
    }
    
}
