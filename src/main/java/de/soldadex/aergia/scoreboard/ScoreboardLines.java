package de.soldadex.aergia.scoreboard;

import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.ScoreboardComponent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A block of lines in the scoreboard sidebar.
 */
public interface ScoreboardLines {

    /**
     * @param player the viewer
     * @return the lines of this block, top to bottom
     */
    @NotNull List<ScoreboardComponent> getLines(@NotNull EPlayer player);

    /**
     * @return blocks with a higher priority are shown further up
     */
    int getPriority();

}
