/*
 * Checks the world time commands, the named times that can be used as commands or as values,
 * reloading those names from times.yml, and the per-player choice to hand some commands to the
 * game's own versions. It reads the world time and the game mode back to confirm the effect.
 */
package de.soldadex.aergia;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** World time, time-name aliases, reloading times, the vanilla-commands preference. */
class TimeTest extends ServerTest {

    @Test
    void timeSetAddAliasesAndReload() throws Exception {
        join("@Alice");
        World world = Bukkit.getWorld("world");
        assertContains(run("cmd Alice time set 1000"), "[Alice] Die Zeit in world ist jetzt 1000.");
        run("cmd Alice time add 500");
        // Setting 1000 and then adding 500 gives 1500.
        assertEquals(1500, world.getTime());
        // night sets the world to 12500.
        assertContains(run("cmd Alice night"), "[Alice] Die Zeit in world ist jetzt 12500.");
        assertContains(run("/time set abc world"), "abc ist kein gültiger Zeitwert.");
        // times.yml is overwritten with only day at 100 and dusk at 13000, and the reload picks
        // these up.
        Files.writeString(dataFolder().resolve("times.yml"), "times:\n  day: 100\n  dusk: 13000\n");
        assertContains(run("/aergia reload times"), "Die Zeiten wurden neu geladen.");
        // After the reload, dusk works as a command and day as a value for time set.
        run("/dusk world");
        assertEquals(13000, world.getTime());
        run("/time set day world");
        assertEquals(100, world.getTime());
    }

    @Test
    void vanillaCommandsTakeOverKillGamemodeAndTp() {
        join("@Alice");
        assertContains(run("cmd Alice usevanillacommands"), "[Alice] Vanilla-Befehle: aktiviert");
        // With the preference on, each command is passed on with the minecraft: prefix instead of
        // being run by the plugin.
        String out = run("cmd Alice kill Bob", "cmd Alice gamemode creative", "cmd Alice tp 1 2 3");
        assertContains(out, "/minecraft:kill");
        assertContains(out, "/minecraft:gamemode creative");
        assertContains(out, "/minecraft:tp 1 2 3");
        // The plugin did not change the game mode itself, so Alice is still in survival.
        assertEquals(GameMode.SURVIVAL, Bukkit.getPlayerExact("Alice").getGameMode());
        run("cmd Alice usevanillacommands");
        // Toggling the preference off brings back the plugin's own game mode command.
        assertContains(run("cmd Alice gamemode creative"), "[Alice] Dein Spielmodus ist jetzt creative.");
    }
}
