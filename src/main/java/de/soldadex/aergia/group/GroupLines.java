/*
 * Builds the scoreboard sidebar lines for a player's group: a single "keine" line when the player
 * has none, otherwise a header with the group id followed by one line per member showing health,
 * or an offline marker. The member lines are capped, so at most six lines come back.
 */
package de.soldadex.aergia.group;

import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.scoreboard.ScoreboardLines;
import de.soldadex.aergia.util.HealthUtil;
import de.soldadex.aergia.util.ScoreboardComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

public class GroupLines implements ScoreboardLines {

    private final Component groupPrefix = MessageUtil.parse("<red>Gruppe</red><dark_gray>: <gray>");
    private final List<ScoreboardComponent> noGroupList = Collections.singletonList(
            ScoreboardComponent.of((p) -> groupPrefix.append(Component.text("keine")), true)
    );
    /**
     * Reused across calls: each getLines call clears and refills this one list, so a list returned
     * earlier changes on the next call.
     */
    private final List<ScoreboardComponent> groupList = new ArrayList<>(6);

    @Override
    public @NotNull List<ScoreboardComponent> getLines(@NotNull EPlayer player) {
        Group group = player.getGroup();
        if (group == null) {
            return noGroupList;
        } else {
            groupList.clear();
            groupList.add((p) -> groupPrefix.append(Component.text(group.getId())));
            for (GroupMember member : group.getMembersSet()) {
                // Add an indicator saying that there are even more members, but not enough room
                if (groupList.size() == 5) {
                    groupList.add((p) -> AMessage.SCOREBOARD_SIDEBAR_REMAINING_GROUP_MEMBERS.message(String.valueOf(group.getSize() - 4)));
                    break;
                }
                Component line = MessageUtil.parse("<red>» </red>" +
                        "<gold>" + member.getDisplayName() + "</gold>" +
                        "<dark_gray>: " +
                        (!member.isOnline() ? AMessage.GENERAL_OFFLINE.getMessage() : HealthUtil.formatPlayerHealth(member.getPlayer())));
                groupList.add((p) -> line);
            }
        }
        return groupList;
    }

    @Override
    public int getPriority() {
        return 9;
    }

}
