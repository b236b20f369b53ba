/*
 * Joins a group that invited the sender. The group is looked up from the argument as an id or
 * member name, the sender's unique id must be among its invitations, and addMember performs the
 * join. A GroupSizeException from it becomes the same "group full" failure that /group invite
 * uses.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.CommandFailedException;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.group.GroupSizeException;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Joins a group, given by id or member name, that has invited the sender. A previous group is left.
 */
public class GroupJoinCommand extends ACommand {

    public GroupJoinCommand() {
        setCommand("join");
        setMinMaxArgs(1);
        setPermissionFromName(GroupCommand.LABEL);

        setUsage("/" + GroupCommand.LABEL + " " + getCommand() + " [id|player]");
        setDescription("Tritt einer Gruppe bei, die dich eingeladen hat");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        Group group = getGroup(args[1]);
        assure(group.isInvitedPlayer(player.getUniqueId()), COMMAND_GROUP_JOIN_NOT_INVITED, args[1]);
        try {
            // The group announces the new member itself.
            group.addMember(player);
        } catch (GroupSizeException e) {
            // The group may have filled up after the invitation was sent. Converting the exception
            // makes the sender get a normal command failure instead of an exception.
            throw new CommandFailedException(COMMAND_GROUP_FULL);
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabGroups(sender, args[1]);
        }
        return null;
    }

}
