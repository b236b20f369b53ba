/*
 * Tests /home, /sethome, /back after teleports and /tp to players and to absolute or relative
 * coordinates, checking positions through the show command.
 */
package de.soldadex.aergia;

import org.junit.jupiter.api.Test;

/** Home, back after a teleport, and /tp to players and coordinates. */
class HomeTeleportTest extends ServerTest {

    @Test
    void homeAndBackAfterTeleport() {
        join("@Alice");
        assertContains(run("cmd Alice home"), "Du hast noch kein Zuhause gesetzt");
        run("move Alice world 10 64 10");
        assertContains(run("cmd Alice sethome"), "Dein Zuhause wurde gesetzt.");
        run("move Alice world 30 70 30");
        assertContains(run("cmd Alice home"), "[Alice] Du wurdest teleportiert.");
        assertContains(run("show Alice"), "location: world 10.0 64.0 10.0");
        // Back returns to where the home teleport started; the second back goes home again, since
        // back itself records where it left.
        run("cmd Alice back");
        assertContains(run("show Alice"), "location: world 30.0 70.0 30.0");
        run("cmd Alice back");
        assertContains(run("show Alice"), "location: world 10.0 64.0 10.0");
    }

    @Test
    void teleportToPlayersAndCoordinates() {
        join("@Alice", "Bob");
        run("move Bob world 5 64 5", "cmd Alice tp Bob");
        assertContains(run("show Alice"), "location: world 5.0 64.0 5.0");
        run("move Alice world 10 64 10");
        assertContains(run("cmd Alice tp Bob Alice"), "[Alice] Bob wurde teleportiert.");
        assertContains(run("show Bob"), "location: world 10.0 64.0 10.0");
        // Relative coordinates add to the current position: Alice at 10 64 10 with ~1 ~ ~-2 lands
        // at 11 64 8, and Bob at 10 64 10 with 1 ~2 3 lands at 1 66 3.
        run("cmd Alice tp ~1 ~ ~-2", "/tp Bob 1 ~2 3");
        assertContains(run("show Alice"), "location: world 11.0 64.0 8.0");
        assertContains(run("show Bob"), "location: world 1.0 66.0 3.0");
        // An x of 30000001 lies outside the allowed range, so Alice stays where she was.
        assertContains(run("cmd Alice tp 30000001 64 0"), "Koordinaten müssen zwischen -30000000 und 30000000 liegen.");
        assertContains(run("show Alice"), "location: world 11.0 64.0 8.0");
        assertContains(run("cmd Alice tp Carl"), "Dieser Spieler wurde nicht gefunden.");
        run("perm Bob aergia.cmd.teleport");
        // Having aergia.cmd.teleport is not enough for Bob to move another player.
        assertContains(run("cmd Bob tp Alice Bob"), "[Bob] Dazu hast du keine Berechtigung.");
    }
}
