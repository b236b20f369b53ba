/*
 * Toggles vanish for a named player or, with no argument, for the sender.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

public class VanishCommand extends ACommand {
    
    public VanishCommand() {
        setCommand("vanish");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();
        setDescription("Verbirgt den Spieler vor anderen Spielern");
        setUsage("/" + getCommand() + " ([player])");
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        // Length 2 means a player name was given; otherwise the sender is the target. No
        // confirmation message is sent here.
        EPlayer target = args.length == 2 ? getPlayer(args[1]) : getPlayer(sender);
        target.setVanish(!target.isVanish());
    }
    
}
