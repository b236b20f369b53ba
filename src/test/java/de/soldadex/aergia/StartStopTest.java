package de.soldadex.aergia;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Job 1: start and stop, with and without the economy and ItemsXL.
 */
class StartStopTest extends ServerTest {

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
}
