package de.soldadex.aergia.group;

import de.soldadex.aergia.util.MuteHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Per-member ping budget. Group.showPing checks hasPingsLeft before removeOnePingLeft, so a ping
 * is only spent while one remains.
 */
public interface PlayerPingHandler {

    /**
     * Checks if player has ping uses left
     *
     * @return {@code true} if this player has pings left; {@code false} otherwise
     */
    boolean hasPingsLeft();

    /**
     * @return count of pings left
     */
    int getPingsLeft();

    /**
     * Sets the pings left of this player
     *
     * @throws IllegalArgumentException if the value is not allowed
     */
    void setPingsLeft(int pings) throws IllegalArgumentException;

    /**
     * Removes one ping uses of this player
     *
     * @throws IllegalArgumentException if no ping can be removed
     */
    void removeOnePingLeft() throws IllegalArgumentException;

    /**
     * @return the max pings this player can get
     */
    int getMaxPings();

    /**
     * @return the muted players that have muted this player pings
     */
    @NotNull MuteHandler getMutedPlayerPings();
}
