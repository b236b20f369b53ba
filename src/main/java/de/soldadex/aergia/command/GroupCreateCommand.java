package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Founds a new group with the sender as its leader and only member.
 */
public class GroupCreateCommand extends ACommand {

    public GroupCreateCommand() {
        setCommand("create");
        setPermissionFromName(GroupCommand.LABEL);

        setUsage("/" + GroupCommand.LABEL + " " + getCommand());
        setDescription("Gründet eine neue Gruppe");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        assure(!player.hasGroup(), COMMAND_GROUP_CREATE_ALREADY_IN_GROUP);
        Group group = new Group(player);
        // The id only becomes the group's once it is registered.
        group.register();
        sender.sendMessage(COMMAND_GROUP_CREATE_SUCCESS.message(String.valueOf(group.getId())));
    }

}
