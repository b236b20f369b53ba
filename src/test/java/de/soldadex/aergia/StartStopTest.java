package de.soldadex.aergia;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Job 1: start and stop, with and without the economy and ItemsXL.
 */
class StartStopTest extends ServerTest {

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
        for (String file : List.of("config.yml", "bounties.yml", "inventories.yml", "channels.yml", "kick.yml", "times.yml", "languages/german.yml")) {
            assertTrue(Files.exists(dataFolder().resolve(file)), file);
        }
        assertNotNull(Bukkit.getCommandMap().getKnownCommands().get("aergia"));
        assertNotNull(Bukkit.getCommandMap().getKnownCommands().get("jail"));
        assertNotNull(Bukkit.getCommandMap().getKnownCommands().get("bounty"));
        join("Alice");
        String uuid = Bukkit.getPlayerExact("Alice").getUniqueId().toString();
        assertContains(run("/aergia"), "/jail");
        run("stop");
        assertTrue(Files.exists(dataFolder().resolve("players/" + uuid + ".yml")));
        start();
    }

    @Test
    void enablesWithoutEconomyAndItemsXLAndFindsCaliburnWithItemsXL() {
        economy = false;
        restart();
        assertNull(Bukkit.getCommandMap().getKnownCommands().get("bounty"));
        assertContains(run("/aergia bounty"), "Unbekannter Befehl!");
        assertContains(run("join Alice"), "Alice hat den Server betreten.");
        assertNull(Aergia.inst().getCaliburnAPI());
        itemsXL = true;
        restart();
        assertNotNull(Aergia.inst().getCaliburnAPI());
    }
}
