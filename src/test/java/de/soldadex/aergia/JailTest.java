/*
 * Drives the jail feature through console lines on the test server and checks the printed output
 * and player state. It covers building a jail from cells, jailing with a duration, and the limits
 * a prisoner is held to: no teleport, a forced survival game mode and being kept in the cell. It
 * also checks release by time, and that a jail stays in force across a restart and a full reload.
 * Most tests start from jailBob, which puts a single cell called Knast at 10 64 10.
 */
package de.soldadex.aergia;

import java.nio.file.Files;

import de.soldadex.aergia.player.EPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

/** Jails, their restrictions, timed release, rejoin and reload all. */
class JailTest extends ServerTest {

    /**
     * The show output expected for a player standing in the Knast cell, which is created where
     * Alice was moved to, at 10 64 10.
     */
    private static final String CELL = "location: world 10.0 64.0 10.0";

    /**
     * Creates the Knast cell at Alice's spot and jails Bob for the given duration without naming a
     * jail or cell. The duration must be valid, or Bob's message never appears and the assertion
     * fails.
     */
    private void jailBob(String duration) {
        join("@Alice", "Bob");
        run("move Alice world 10 64 10", "cmd Alice setjailcell Knast");
        assertContains(run("/jail Bob " + duration), "[Bob] Du bist für");
    }

    @Test
    void jailCommandsRestrictAndUnjail() {
        join("@Alice", "Bob");
        run("move Alice world 10 64 10", "cmd Alice setjailcell Knast");
        // A second setjailcell at the same spot reports cell 1, and jails then counts 2 cells, so
        // the first call made a cell numbered below 1.
        assertContains(run("cmd Alice setjailcell Knast"), "Zelle 1 wurde im Gefängnis Knast angelegt");
        assertContains(run("cmd Alice jails"), "Knast (Zellen: 2)");
        String out = run("/jail Bob 10m Knast 1");
        assertContains(out, "[Bob] Du bist für 10 Minuten im Gefängnis Knast.");
        assertContains(out, "[console] Bob wurde für 10 Minuten ins Gefängnis gesteckt.");
        assertContains(run("/jailinfo Knast"), "Zelle 1: world: 10.0 64.0 10.0 (Gefangene: 1)");
        assertContains(run("/jailtime Bob"), "Bob ist noch 10 Minuten im Gefängnis.");
        // A second /jail on a prisoner is refused, whatever the new duration.
        assertContains(run("/jail Bob 5m"), "Dieser Spieler ist bereits im Gefängnis.");
        assertContains(run("/tp Bob Alice"), "Die Teleportation wurde verhindert.");
        // The game mode change is attempted while Bob is jailed, and the next checks show he stays
        // in survival and in the cell.
        run("/gamemode creative Bob");
        assertContains(run("show Bob"), CELL);
        assertContains(run("show Bob"), "game mode: SURVIVAL");
        assertContains(run("/unjail Bob"), "[Bob] Du bist wieder frei.");
        // After release Bob is back at 0 64 0 rather than in the cell.
        assertContains(run("show Bob"), "location: world 0.0 64.0 0.0");
        assertContains(run("/unjail Bob"), "Bob ist nicht im Gefängnis.");
        // visitjailcell moves a free player into a cell without jailing her.
        run("move Alice world 0 64 0", "cmd Alice visitjailcell Knast 1");
        assertContains(run("show Alice"), CELL);
        assertContains(run("/removejailcell Knast 1"), "Die Zelle 1 von Knast wurde entfernt.");
        assertContains(run("/jailinfo Knast2"), "Dieses Gefängnis wurde nicht gefunden.");
        assertContains(run("/removejail Knast"), "Das Gefängnis Knast wurde entfernt.");
        // Removing the jail also deletes its folder under jails in the data folder.
        assertFalse(Files.exists(dataFolder().resolve("jails/Knast")));
    }

    @Test
    void durationFormatReleaseTimingAndDeleteRefusal() {
        join("@Alice", "Bob");
        run("move Alice world 10 64 10", "cmd Alice setjailcell Knast");
        // Each bad value gets the same message: an unknown unit, a zero length and a day count far
        // too large.
        for (String bad : new String[] {"1x", "0s", "9999999999999d"}) {
            assertContains(run("/jail Bob " + bad), "Ungültige Zeitangabe, z.B. 1h30m.");
        }
        // The two units add up, so 1m30s gives 90 seconds.
        assertContains(run("/jail Bob 1m30s"), "Bob wurde für 1 Minute 30 Sekunden ins Gefängnis gesteckt.");
        assertContains(run("/removejail Knast"), "Im Gefängnis Knast sitzen Gefangene, die online sind.");
        // 90 seconds are 1800 ticks at 20 ticks a second, so release must come in the last 5 of
        // them and not in the first 1795.
        assertNotContains(run("tick 1795"), "wieder frei");
        assertContains(run("tick 5"), "[Bob] Du bist wieder frei.");
        assertContains(run("/removejail Knast"), "Das Gefängnis Knast wurde entfernt.");
    }

    @Test
    void rejoinAfterRestartServesTheRemainingTime() {
        jailBob("1m");
        EPlayer bob = Aergia.inst().getEPlayerCache().getByName("Bob");
        // Moving the session start back by 20000 ms counts 20 seconds as served, so 60 - 20 = 40
        // seconds remain after the restart.
        bob.setJailSessionStart(bob.getJailSessionStart() - 20000);
        run("quit Bob");
        restart();
        // The tick after joining lets the join handling put Bob back into his cell before he is
        // checked.
        run("join Bob", "tick 1");
        assertContains(run("show Bob"), CELL);
        assertContains(run("/jailtime Bob"), "Bob ist noch 40 Sekunden im Gefängnis.");
        assertContains(run("/tp Bob 0 64 0"), "Die Teleportation wurde verhindert.");
        bob = Aergia.inst().getEPlayerCache().getByName("Bob");
        // Another 10 seconds are counted as served, this time with Bob online during the restart,
        // which leaves 40 - 10 = 30 seconds.
        bob.setJailSessionStart(bob.getJailSessionStart() - 10000);
        restart();
        run("join Bob", "tick 1");
        assertContains(run("/jailtime Bob"), "Bob ist noch 30 Sekunden im Gefängnis.");
        // 600 ticks are the 30 remaining seconds at 20 ticks a second.
        assertContains(run("tick 600"), "[Bob] Du bist wieder frei.");
        assertContains(run("show Bob"), "location: world 0.0 64.0 0.0");
    }

    @Test
    void offlinePrisonerKeepsTheStoredTimeAndStaysJailedAfterRestart() {
        jailBob("1m");
        run("quit Bob");
        EPlayer bob = Aergia.inst().getEPlayerCache().getByName("Bob");
        // Bob is offline here, and /jailtime still reports the full minute, so the shifted session
        // start is not counted for him.
        bob.setJailSessionStart(bob.getJailSessionStart() - 20000);
        assertContains(run("/jailtime Bob"), "Bob ist noch 1 Minute im Gefängnis.");
        restart();
        // Bob is still jailed after the restart, and the console gets the message used for a
        // player who is not online.
        assertContains(run("/unjail Bob"), "Bob wurde aus dem Gefängnis entlassen.");
    }

    @Test
    void reloadAllKeepsJailedPlayersRestricted() {
        jailBob("10m");
        // The tick after the reload gives the reloaded plugin a chance to act before the
        // restrictions are checked.
        run("/aergia reload all", "tick 1");
        assertContains(run("/tp Bob 0 64 0"), "Die Teleportation wurde verhindert.");
        assertContains(run("show Bob"), CELL);
        // Once Bob is released, the same kind of teleport succeeds.
        assertContains(run("/unjail Bob", "/tp Bob 20 64 20"), "[Bob] Du wurdest teleportiert.");
    }
}
