package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Sets the spawn, the warp named "spawn", to the sender's location; the world's spawn point moves
 * with it.
 */
public class SetSpawnCommand extends ACommand {

    public SetSpawnCommand() {
        setCommand("setspawn");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Setzt den Spawn an die eigene Position");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        plugin.getWarps().setSpawn(sender.getPlayer().getLocation());
        sender.sendMessage(COMMAND_SET_SPAWN_SUCCESS.message());
    }

}
