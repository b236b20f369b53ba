/*
 * Lets a group leader disband their group. The sender must be in a group and be its leader, and
 * the group is then disbanded with the SUCCESS reason.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.group.event.GroupDisbandEvent;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Disbands the sender's group. Only its leader may do so; the members are told by the manager.
 */
public class GroupDisbandCommand extends ACommand {

    public GroupDisbandCommand() {
        setCommand("disband");
        setPermissionFromName(GroupCommand.LABEL);

        setUsage("/" + GroupCommand.LABEL + " " + getCommand());
        setDescription("Löst die eigene Gruppe auf");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        assurePlayerHasGroup(player);
        Group group = player.getGroup();
        // The leader is matched by unique id with equals rather than by object, so the check does
        // not depend on getLeader returning the same object as the sender's EPlayer.
        assure(group.getLeader().getUniqueId().equals(player.getUniqueId()), COMMAND_GROUP_NOT_LEADER);
        group.disband(GroupDisbandEvent.Reason.SUCCESS);
    }

}
