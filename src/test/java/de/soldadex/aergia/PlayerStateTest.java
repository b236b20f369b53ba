/*
 * Runs the player state commands and reads the results back from the Player object instead of only
 * from the messages. It covers flight, god mode, healing, walk speed, game mode, per-player time
 * and weather, and night vision. It also checks that time and weather refuse a target who is
 * offline.
 */
package de.soldadex.aergia;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.WeatherType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Player state commands, checked on the player. */
class PlayerStateTest extends ServerTest {

    @Test
    void stateCommandsChangeThePlayer() {
        join("@Alice");
        Player alice = Bukkit.getPlayerExact("Alice");
        assertContains(run("cmd Alice fly"), "Fliegen aktiviert.");
        assertTrue(alice.getAllowFlight());
        // god is a toggle: while it is on, the 5 damage is ignored and health stays at 20.
        run("cmd Alice god", "damage Alice 5");
        assertEquals(20, alice.getHealth());
        // The second god call turns it off, so the same 5 damage leaves 20 - 5 = 15.
        run("cmd Alice god", "damage Alice 5");
        assertEquals(15, alice.getHealth());
        assertContains(run("/heal Alice"), "Alice wurde geheilt.");
        assertEquals(20, alice.getHealth());
        run("cmd Alice speed 5");
        // A speed of 5 becomes a walk speed of 0.5, a tenth of the given value, and the allowed
        // range is 0 to 10, so 11 is refused.
        assertEquals(0.5f, alice.getWalkSpeed());
        assertContains(run("/speed 11 Alice"), "Die Zahl muss zwischen 0 und 10 liegen.");
        assertContains(run("/gamemode creative Alice"), "Der Spielmodus von Alice ist jetzt creative.");
        assertEquals(GameMode.CREATIVE, alice.getGameMode());
        // The leading asterisk on 6000 gives a fixed player time rather than one that follows the
        // world.
        run("cmd Alice aergia playertime *6000", "/aergia playerweather downfall Alice");
        assertFalse(alice.isPlayerTimeRelative());
        // Compared modulo 24000, the ticks in one day, so only the time of day is checked.
        assertEquals(6000, alice.getPlayerTime() % 24000);
        assertEquals(WeatherType.DOWNFALL, alice.getPlayerWeather());
    }

    @Test
    void playerTimeAndWeatherRefuseOfflineTarget() {
        join("Bob");
        // Bob is known but offline, so both commands report him as not found.
        run("quit Bob");
        assertContains(run("/aergia playertime 100 Bob"), "Dieser Spieler wurde nicht gefunden.");
        assertContains(run("/aergia playerweather clear Bob"), "Dieser Spieler wurde nicht gefunden.");
    }

    @Test
    void visionMessageMatchesTheEffect() {
        join("@Alice");
        Player alice = Bukkit.getPlayerExact("Alice");
        // vision is a toggle, and each message must match whether the effect was added or removed.
        assertContains(run("cmd Alice vision"), "Nachtsicht aktiviert.");
        assertTrue(alice.hasPotionEffect(PotionEffectType.NIGHT_VISION));
        assertContains(run("cmd Alice vision"), "Nachtsicht deaktiviert.");
        assertFalse(alice.hasPotionEffect(PotionEffectType.NIGHT_VISION));
    }
}
