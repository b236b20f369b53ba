package de.soldadex.aergia.player;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.ServerTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Player data kept through quit, restart and rejoin, and the storage rules it rests on. */
class PlayerDataTest extends ServerTest {

    /**
     * Looks the player up in the plug-in's own cache, so the assertions see what the plug-in
     * loaded and not the server's player object.
     */
    private static EPlayer get(String name) {
        return Aergia.inst().getEPlayerCache().getByName(name);
    }

    @Test
    void dataSurvivesQuitRestartAndRejoinUnderANewName() throws Exception {
        // Bob joins first so that Alice can name him in her direct-message ignore list. Alice's
        // position 5,64,5 becomes the home whose x is checked after the rejoin.
        run("join Bob", "join Alice 10.0.0.7", "op Alice", "move Alice world 5 64 5");
        UUID alice = Bukkit.getPlayerExact("Alice").getUniqueId();
        // Niemand is not online, so that mute fails with the not-found message asserted next,
        // while the mute of Alice has to persist.
        String out = run("cmd Alice god", "cmd Alice sethome", "cmd Alice savecommand gruss say hallo", "cmd Alice roleplay age 30",
                "cmd Alice roleplay name Ada", "cmd Alice ignore direct Bob", "/mute Alice", "/mute Niemand", "quit Alice");
        assertContains(out, "[console] Dieser Spieler wurde nicht gefunden.");
        restart();
        Path file = dataFolder().resolve("players/" + alice + ".yml");
        // The age is read straight from the YAML on disk, so this proves it was saved and not only
        // held in the cache.
        assertEquals(30, YamlConfiguration.loadConfiguration(file.toFile()).getInt("roleplay.age", 0));
        assertContains(Files.readString(dataFolder().resolve("ips/10.0.0.7.yml")), alice.toString());
        run("stop");
        Path known = runFolder.resolve("players.yml");
        // While the server is stopped, the name recorded for Alice's UUID is changed. The next
        // join then brings the same UUID under the name Alicia.
        Files.writeString(known, Files.readString(known).replace("name: Alice", "name: Alicia"));
        start();
        run("join Alicia");
        EPlayer player = get("Alicia");
        assertEquals(alice, player.getUniqueId());
        assertTrue(player.isGodMode() && player.isMuted() && player.getMutedDirectMessages().hasMuted(get("Bob")));
        assertEquals(5, player.getHomeLocation().getX());
        assertEquals("say hallo", player.getSavedCommand("GRUSS"));
        assertEquals("Ada", player.getRoleplayCharacter().getName());
        assertEquals(30, player.getRoleplayCharacter().getAge());
        // The history lists the newest name first, so the earlier name Alice comes after Alicia.
        assertEquals(List.of("Alicia", "Alice"), List.copyOf(player.getNameHistory().values()));
        // The known IP is kept in the form with a leading slash.
        assertTrue(player.getKnownIPs().contains("/10.0.0.7"));
    }

    @Test
    void onlyInitializedKeysAreWrittenOnLoadAndAClearedPreJailPlaceStaysCleared() throws Exception {
        run("join Alice", "op Alice", "join Bob");
        // This is Bob's file right after his first join. It holds a default such as godMode:
        // false, but no jail key, since he was never jailed.
        String fresh = Files.readString(Aergia.inst().getPlayerFile(Bukkit.getPlayerExact("Bob")).toPath());
        assertContains(fresh, "godMode: false");
        assertNotContains(fresh, "currentJailDuration");
        // Alice sets the cell knast at 100,64,100. Bob is jailed while standing at 7,64,7, which
        // becomes his pre-jail place.
        run("move Alice world 100 64 100", "cmd Alice setjailcell knast", "move Bob world 7 64 7", "/jail Bob 10m");
        restart();
        // Unjailing clears Bob's saved pre-jail place. He then moves to x 50 and quits, so 50 is
        // where he should come back.
        run("join Bob", "/unjail Bob", "move Bob world 50 64 50", "quit Bob");
        restart();
        run("join Bob");
        // An x of 50 shows that this join applied neither the cell at 100 nor the old spot at 7.
        assertEquals(50, Bukkit.getPlayerExact("Bob").getLocation().getX());
    }
}
