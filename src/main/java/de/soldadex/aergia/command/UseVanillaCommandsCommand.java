/*
 * Toggles the player's setting to partially prefer vanilla commands over this plugin's and reports
 * the new state.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;

public class UseVanillaCommandsCommand extends ACommand {
    
    public UseVanillaCommandsCommand() {
        setCommand("usevanillacommands");
        setRegisterSeparately(true);
        setPermissionFromName();
        setUsage("/" + getCommand());
        setDescription("Bevorzuge Vanilla Befehle über Aergia");
    }
    
    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer ePlayer = sender.getEPlayer();
        // The new value is the inverse of the stored one; it is saved and then shown as enabled or
        // disabled.
        boolean useVanillaCommands = !ePlayer.isUseVanillaCommandsPartially();
        ePlayer.setUseVanillaCommandsPartially(useVanillaCommands);
        sender.sendMessage(AMessage.COMMAND_USE_VANILLA_COMMANDS_SUCCESS.message(getEnabledOrDisabled(useVanillaCommands)));
    }

}
