/*
 * Invites an online player into the sender's group. The sender must have a group, the target must
 * not already be a member, and the group must not be full. Only then is the target's unique id
 * recorded on the group and both players messaged. GroupJoinCommand later checks that record with
 * isInvitedPlayer.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Invites an online player into the sender's group; the invitation is used by /group join.
 */
public class GroupInviteCommand extends ACommand {

    public GroupInviteCommand() {
        setCommand("invite");
        setMinMaxArgs(1);
        setPermissionFromName(GroupCommand.LABEL);

        setUsage("/" + GroupCommand.LABEL + " " + getCommand() + " [player]");
        setDescription("Lädt einen Spieler in die eigene Gruppe ein");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        assurePlayerHasGroup(player);
        Group group = player.getGroup();
        EPlayer target = getOnlinePlayer(args[1]);
        assure(!group.contains(target.getUniqueId()), COMMAND_GROUP_INVITE_ALREADY_MEMBER, target.getDisplayName());
        // This check only refuses early. Members can be added between invite and join, so
        // GroupJoinCommand still handles a full group when the invitation is used.
        assure(!group.isFull(), COMMAND_GROUP_FULL);
        group.invitePlayer(target.getUniqueId());
        target.sendMessage(COMMAND_GROUP_INVITE_RECEIVED.message(player.getDisplayName(), String.valueOf(group.getId())));
        sender.sendMessage(COMMAND_GROUP_INVITE_SUCCESS.message(target.getDisplayName()));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabPlayers(sender, args[1]);
        }
        return null;
    }

}
