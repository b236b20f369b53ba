package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.group.event.GroupQuitEvent;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Leaves the sender's group. A leaving leader hands over to another member, and an emptied group
 * is disbanded, both by the group manager.
 */
public class GroupLeaveCommand extends ACommand {

    public GroupLeaveCommand() {
        setCommand("leave");
        setPermissionFromName(GroupCommand.LABEL);

        setUsage("/" + GroupCommand.LABEL + " " + getCommand());
        setDescription("Verlässt die eigene Gruppe");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        assurePlayerHasGroup(player);
        player.getGroup().removeMember(player, GroupQuitEvent.Reason.PLAYER_LEFT);
        sender.sendMessage(COMMAND_GROUP_LEAVE_SUCCESS.message());
    }

}
