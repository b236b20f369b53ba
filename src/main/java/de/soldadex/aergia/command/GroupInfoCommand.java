/*
 * Prints a group's id, leader and member list. With an argument, getGroup looks the group up from
 * an id or a player name. Without one, getPlayer(sender) supplies the sender's player, who must be
 * in a group. The member line shows the current size against the maximum.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.group.GroupMember;
import de.soldadex.aergia.player.EPlayer;

import java.util.List;
import java.util.stream.Collectors;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Shows the id, leader and members of a group given by id or member name, or of the sender's own.
 */
public class GroupInfoCommand extends ACommand {

    public GroupInfoCommand() {
        setCommand("info");
        setMinMaxArgs(0, 1);
        setSenderOptions(true, true);
        setPermissionFromName(GroupCommand.LABEL);

        setUsage("/" + GroupCommand.LABEL + " " + getCommand() + " ([id|player])");
        setDescription("Zeigt Infos über eine Gruppe an");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        Group group;
        if (args.length == 2) {
            group = getGroup(args[1]);
        } else {
            EPlayer player = getPlayer(sender);
            assurePlayerHasGroup(player);
            group = player.getGroup();
        }
        // Names are sorted as strings, not by join order, and "&7, &e" puts each comma in grey and
        // the next name in yellow. For members "Bo" and "Al" this gives "Al&7, &eBo".
        String members = group.getMembers().stream().map(GroupMember::getDisplayName).sorted().collect(Collectors.joining("&7, &e"));
        sender.sendMessage(COMMAND_GROUP_INFO_HEADER.message(String.valueOf(group.getId())));
        sender.sendMessage(COMMAND_GROUP_INFO_LEADER.message(group.getLeader().getDisplayName()));
        sender.sendMessage(COMMAND_GROUP_INFO_MEMBERS.message(String.valueOf(group.getSize()), String.valueOf(group.getMaxSize()), members));
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabGroups(sender, args[1]);
        }
        return null;
    }

}
