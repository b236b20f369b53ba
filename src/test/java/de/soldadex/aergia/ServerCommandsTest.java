/*
 * Checks server-wide commands: broadcast, a delayed restart and cancelling it, and the paged help.
 * It also covers reloading the plugin part by part after editing its files on disk, turning the
 * scoreboard off and on, and the bar spacing setting. The replace helper edits a data file between
 * commands so that a reload has something new to pick up.
 */
package de.soldadex.aergia;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Broadcast, delayed restart, help pages, reload parts, scoreboard and bar settings. */
class ServerCommandsTest extends ServerTest {

    /**
     * Rewrites a file in the plugin's data folder with every match of from replaced. If from is
     * not found the file is left unchanged, so only the assertion after the reload shows the edit
     * took effect.
     */
    private void replace(String file, String from, String to) throws Exception {
        Path path = dataFolder().resolve(file);
        Files.writeString(path, Files.readString(path).replace(from, to));
    }

    @Test
    void broadcastAndDelayedRestart() {
        join("Alice");
        assertContains(run("/broadcast Hallo alle"), "[Alice] [Server] Hallo alle");
        // With nothing planned, cancelling only reports that no restart is scheduled.
        assertContains(run("/canceldelayedrestart"), "Es ist kein Neustart geplant.");
        run("/delayedrestart 1m");
        assertContains(run("/canceldelayedrestart"), "[Alice] Der geplante Neustart wurde abgebrochen.");
        // Runs past the minute of the cancelled restart. If it still fired, the server would
        // already be stopped when the later checks run.
        run("tick 1300");
        assertContains(run("/delayedrestart 10s"), "[Alice] Der Server wird in 10 Sekunden neu gestartet.");
        assertContains(run("/delayedrestart 10s"), "Es ist bereits ein Neustart geplant.");
        // 10 seconds are 200 ticks, so after 190 the server must still run, and after 20 more
        // (210) it must have stopped.
        run("tick 190");
        assertFalse(server.getServer().isStopped());
        assertContains(run("tick 20"), "Stopping server");
        assertTrue(server.getServer().isStopped());
    }

    @Test
    void helpPagesAndReloadParts() throws Exception {
        join("@Alice", "Bob");
        run("perm Bob aergia.cmd.help");
        // Bob holds only the help permission, so his list fits on one page, while the operator
        // Alice's list runs past page 2 at 5 commands a page.
        assertContains(run("cmd Bob help"), "[Bob] --- Aergia-Befehle (Seite 1/1) ---");
        assertContains(run("cmd Alice help 2"), "[Alice] --- Aergia-Befehle (Seite 2/");
        // Page 99 is out of range, and the message names the allowed range.
        assertContains(run("cmd Alice help 99"), "[Alice] Die Zahl muss zwischen 1 und");
        // At 500 commands a page, a reload of the settings puts all of Alice's commands on a
        // single page.
        replace("config.yml", "commandsPerHelpPage: 5", "commandsPerHelpPage: 500");
        assertContains(run("/aergia reload settings"), "Die Einstellungen wurden neu geladen.");
        assertContains(run("cmd Alice help"), "(Seite 1/1)");
        // The message reload reads the edited language file, so its own confirmation already shows
        // the new text.
        replace("languages/german.yml", "Die Nachrichten wurden neu geladen.", "Texte neu!");
        assertContains(run("/aergia reload messages"), "[console] Texte neu!");
        // reload without a part lists every part it accepts.
        String parts = run("cmd Alice aergia reload");
        for (String part : new String[]{"all", "channels", "commands", "scoreboard", "settings", "times", "warps"}) {
            assertContains(parts, "reload " + part);
        }
        assertContains(run("cmd Alice aergia reload scoreboard"), "Das Scoreboard wurde neu geladen.");
        assertContains(run("/aergia reload channels", "/aergia reload commands", "/aergia reload warps"), "Die Warps wurden neu geladen.");
        assertContains(run("/aergia reload all"), "Alles wurde in");
        // A broadcast still works after a full reload.
        assertContains(run("/broadcast Noch da"), "[Alice] [Server] Noch da");
    }

    @Test
    void scoreboardToggleAndSpacings() {
        join("@Alice");
        assertContains(run("cmd Alice togglescoreboard"), "[Alice] Scoreboard: deaktiviert");
        // The tick lets the scoreboard update before the empty sidebar is checked.
        assertContains(run("tick 20", "show Alice"), "sidebar: \n");
        run("cmd Alice togglescoreboard", "tick 20");
        assertContains(run("show Alice"), "sidebar: Aergia");
        assertContains(run("cmd Alice adjustspacings bossbar 300"), "Bossleiste ist jetzt 300.");
        // The value is stored on the cached player as the maximum boss bar length.
        assertEquals(300, Aergia.inst().getEPlayerCache().getByName("Alice").getMaximumBossBarLength());
        // The range is 1 to 1000, so 0 is refused.
        assertContains(run("cmd Alice adjustspacings actionbar 0"), "Die Zahl muss zwischen 1 und 1000 liegen.");
    }
}
