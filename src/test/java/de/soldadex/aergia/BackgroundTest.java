/*
 * Integration tests that drive the plugin on a simulated server through ServerTest's run commands
 * and check the timed background tasks and the bars a player sees. The first test rewrites
 * config.yml, restarts and advances ticks to watch AFK marking, unloading of quit players, auto
 * save and the AFK kick. The second checks temporary action bar text, the balance boss bar and the
 * group sidebar.
 */
package de.soldadex.aergia;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Auto save, AFK mark and kick, unloading offline players, UI bars and sidebar updates. */
class BackgroundTest extends ServerTest {

    /**
     * Each setting replaces the whole line whose key is the text before its first colon, so
     * "afkAfter: 0" becomes the line matched by the multiline regex "^afkAfter:.*$"; a key with no
     * such line changes nothing.
     */
    private void configure(String... settings) throws Exception {
        Path config = dataFolder().resolve("config.yml");
        String text = Files.readString(config);
        for (String setting : settings) {
            text = text.replaceAll("(?m)^" + setting.split(":")[0] + ":.*$", setting);
        }
        Files.writeString(config, text);
    }

    @Test
    void timedTasksMarkAfkUnloadSaveAndKick() throws Exception {
        configure("afkCheckInterval: 1", "afkAfter: 0", "autoSaveInterval: 1", "unloadPlayerAfter: 1");
        restart();
        join("Alice", "Bob");
        Path file = Aergia.inst().getPlayerFile(Bukkit.getPlayerExact("Alice")).toPath();
        UUID bob = Bukkit.getPlayerExact("Bob").getUniqueId();
        // Deleting the file first lets the checks below see exactly when the auto save writes it
        // again.
        Files.delete(file);
        assertContains(run("tick 20"), "[Alice] Du bist jetzt AFK.");
        run("move Alice world 3 64 3");
        assertFalse(Aergia.inst().getEPlayerCache().getByName("Alice").isAfk());
        run("quit Bob", "tick 20");
        assertNull(Aergia.inst().getEPlayerCache().getByUniqueIdIfCached(bob));
        // The ticks run since the restart now add up to 1199 (20 + 20 + 1159), so the save has not
        // happened yet; the single tick after this makes 1200 and the file reappears.
        run("tick 1159");
        assertFalse(Files.exists(file));
        run("tick 1");
        assertTrue(Files.exists(file));
        // Only a settings reload follows, not a restart, so the kick also shows that the reload
        // picks up the new value.
        configure("afkKickAfter: 0");
        run("/aergia reload settings");
        assertContains(run("tick 20"), "[Alice disconnected] Du wurdest wegen Inaktivität vom Server geworfen.");
        assertNull(Bukkit.getPlayerExact("Alice"));
    }

    @Test
    void barsShowTemporaryTextAndBalanceAndTheSidebarFollowsTheGroup() {
        join("@Alice");
        // The text is still shown after 2 ticks and gone after 20 more, as the checks below
        // expect.
        Aergia.inst().getEPlayerCache().getByName("Alice").sendActionBar(Component.text("Hallo"), 10);
        run("money Alice 50", "cmd Alice group create", "tick 2");
        String shown = run("show Alice");
        assertContains(shown, "action bar: Hallo\n");
        assertContains(shown, "boss bars: Kontostand: 50,00 $");
        // Two ticks after creating the group the sidebar still reads "keine"; only after the
        // 20-tick run does it show group 1 with Alice.
        assertContains(shown, "sidebar: Aergia | Gruppe: keine\n");
        run("tick 20");
        shown = run("show Alice");
        assertContains(shown, "action bar: \n");
        assertContains(shown, "sidebar: Aergia | Gruppe: 1 | » Alice");
    }
}
