/*
 * Starts and stops the plugin with the economy and ItemsXL switched on or off. The two fields
 * override the hooks the base class reads when it starts a server. Because the first server starts
 * before each test with economy on and ItemsXL off, a test changes a field and then calls restart
 * for the change to apply. The tests that stop the server by hand start it again, so the stop
 * after each test has a running server.
 */
package de.soldadex.aergia;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Start and stop, with and without the economy and ItemsXL.
 */
class StartStopTest extends ServerTest {

    /**
     * Starts with the same values as the base class hooks, so the first start behaves as in the
     * other tests.
     */
    private boolean economy = true;
    private boolean itemsXL;

    @Override
    protected boolean economy() {
        return economy;
    }

    @Override
    protected boolean itemsXL() {
        return itemsXL;
    }

    @Test
    void enableWritesDefaultsRegistersCommandsAndStopSaves() throws Exception {
        // These files must already exist after the first start, written on enable.
        for (String file : List.of("config.yml", "bounties.yml", "inventories.yml", "channels.yml", "kick.yml", "times.yml", "languages/german.yml")) {
            assertTrue(Files.exists(dataFolder().resolve(file)), file);
        }
        assertNotNull(Bukkit.getCommandMap().getKnownCommands().get("aergia"));
        assertNotNull(Bukkit.getCommandMap().getKnownCommands().get("jail"));
        assertNotNull(Bukkit.getCommandMap().getKnownCommands().get("bounty"));
        join("Alice");
        String uuid = Bukkit.getPlayerExact("Alice").getUniqueId().toString();
        assertContains(run("/aergia"), "/jail");
        // Stopping saves Alice's data under her UUID, and start afterwards brings the server back
        // for the stop after the test.
        run("stop");
        assertTrue(Files.exists(dataFolder().resolve("players/" + uuid + ".yml")));
        start();
    }

    @Test
    void enablesWithoutEconomyAndItemsXLAndFindsCaliburnWithItemsXL() {
        // Without the economy the bounty command is not registered, and the sub-command is
        // unknown.
        economy = false;
        restart();
        assertNull(Bukkit.getCommandMap().getKnownCommands().get("bounty"));
        assertContains(run("/aergia bounty"), "Unbekannter Befehl!");
        assertContains(run("join Alice"), "Alice hat den Server betreten.");
        // Without ItemsXL the Caliburn API is null, and after a restart with ItemsXL it is set.
        assertNull(Aergia.inst().getCaliburnAPI());
        itemsXL = true;
        restart();
        assertNotNull(Aergia.inst().getCaliburnAPI());
    }

    @Test
    void disabledUIStopsReloadsAndSpendsPingsWithoutErrors() throws Exception {
        Path config = dataFolder().resolve("config.yml");
        // The config is edited before the restart, so the new start reads disableUI: true.
        Files.writeString(config, Files.readString(config).replace("disableUI: false", "disableUI: true"));
        restart();
        join("Alice", "Bob");
        run("perm Alice aergia.cmd.group.*", "perm Bob aergia.cmd.group.*");
        // Bob joins the group Alice created, using group number 1.
        run("cmd Alice group create", "cmd Alice group invite Bob", "cmd Bob group join 1");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Seven rounds of two right-clicks at the same block, 14 in all. The anvil sound must
            // be among what Alice hears during them.
            out.append(run("rightclick Alice 5 64 5", "rightclick Alice 5 64 5"));
        }
        assertContains(out.toString(), "[Alice sound] BLOCK_ANVIL_PLACE");
        assertContains(run("/aergia reload all"), "Alles wurde in");
        // The stop output is kept before starting again, so it can be searched for errors.
        String stop = run("stop");
        start();
        assertNotContains(out + stop, "Could not pass event");
        assertNotContains(stop, "Error occurred");
    }
}
