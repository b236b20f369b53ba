package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.group.event.GroupQuitEvent;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Removes a member, online or not, from the sender's group. Only the leader may do so.
 */
public class GroupKickCommand extends ACommand {

    public GroupKickCommand() {
        setCommand("kick");
        setMinMaxArgs(1);
        setPermissionFromName(GroupCommand.LABEL);

        setUsage("/" + GroupCommand.LABEL + " " + getCommand() + " [player]");
        setDescription("Wirft einen Spieler aus der eigenen Gruppe");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        assurePlayerHasGroup(player);
        Group group = player.getGroup();
        assure(group.getLeader().getUniqueId().equals(player.getUniqueId()), COMMAND_GROUP_NOT_LEADER);
        EPlayer target = getPlayer(args[1]);
        assure(group.contains(target.getUniqueId()), COMMAND_GROUP_KICK_NOT_MEMBER, target.getDisplayName());
        // The remaining members are told by the group; the kicked player is no longer in it.
        group.removeMember(target.getUniqueId(), GroupQuitEvent.Reason.PLAYER_GOT_KICKED);
        if (target.isOnline()) {
            target.sendMessage(COMMAND_GROUP_KICK_KICKED.message());
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }

}
