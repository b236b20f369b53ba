/*
 * Stores the sender's current location as the home on their EPlayer, where /home reads it back
 * with getHomeLocation, then confirms.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Sets the sender's home to the current location, replacing an earlier one.
 */
public class SetHomeCommand extends ACommand {

    public SetHomeCommand() {
        setCommand("sethome");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Setzt das Zuhause des Spielers an seine Position");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        // The location is taken from the Bukkit player at the moment of the command, facing
        // direction included.
        player.setHomeLocation(player.getPlayer().getLocation());
        sender.sendMessage(COMMAND_SET_HOME_SUCCESS.message());
    }

}
