/*
 * Checks kick, ban, temporary ban, unban and the record kept of a player, along with kill, sudo,
 * whois and ping. It also checks the rules that stop a moderator from acting on themself, on an
 * already banned player or on a player ranked above them. Last, it checks that vanishing works
 * when an offline player is still held in the player cache.
 */
package de.soldadex.aergia;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Moderation; ban and superior-target rules; vanish with offline cached players. */
class ModerationTest extends ServerTest {

    @Test
    void kickBanTempBanUnbanAndSeen() {
        join("Alice", "Bob");
        // The reason word spam is replaced by a longer configured text, while the free text at the
        // next kick is shown as typed.
        assertContains(run("/kick Bob spam"), "[Alice] Bob wurde vom Server geworfen: Bitte nicht spammen");
        // Bob has to join again, because the kick removed him.
        join("Bob");
        assertContains(run("/kick Bob geh jetzt"), "[Bob disconnected] Du wurdest vom Server geworfen: geh jetzt");
        assertNull(Bukkit.getPlayerExact("Bob"));
        long now = System.currentTimeMillis();
        assertContains(run("/tempban Bob 1h Spam"), "Bob wurde für 1 Stunde gebannt: Spam");
        // now is taken before the ban, so the time left is 3,600,000 ms for one hour minus any
        // time spent between the two readings. The upper bound allows up to 60 seconds for that.
        long left = Bukkit.getBanList(BanList.Type.NAME).getBanEntry("Bob").getExpiration().getTime() - now;
        assertTrue(left >= 3_600_000 && left < 3_660_000, "expires in " + left);
        assertContains(run("join Bob"), "Disconnecting Bob: banned");
        assertContains(run("/unban Bob"), "Bob wurde entbannt.");
        join("Bob");
        // A ban without a reason uses the default rules text.
        assertContains(run("/ban Bob"), "[Bob disconnected] Du wurdest vom Server gebannt: Verstoß gegen die Serverregeln");
        // The restart shows that the last-seen time and the permanent ban are kept across a stop.
        restart();
        String seen = run("/seen Bob");
        assertContains(seen, "Zuletzt online: ");
        assertContains(seen, "Gebannt bis: permanent");
    }

    @Test
    void killSudoWhoIsPing() {
        join("Alice");
        assertContains(run("/kill Alice"), "[Alice] Alice died");
        // Alice is not an operator, so she needs the ping permission for sudo to let her run it.
        run("perm Alice aergia.cmd.ping");
        String ping = run("/sudo Alice ping");
        assertContains(ping, "[Alice] Ping von Alice: ");
        // The value is followed by " ms" and a line end, so a number is checked without knowing
        // what it is.
        assertContains(ping, " ms\n");
        String whoIs = run("/whois Alice");
        // A freshly joined player has full health of 20.0.
        assertContains(whoIs, "Leben: 20.0/20.0");
        assertContains(whoIs, "Spielmodus: survival");
        assertContains(run("/ping Zed"), "Dieser Spieler wurde nicht gefunden.");
    }

    @Test
    void banAndSuperiorRefusals() {
        join("Alice", "@Olga", "Bob");
        // Alice gets only the ban and kick permissions, and Bob is banned from the console first.
        run("perm Alice aergia.cmd.ban", "perm Alice aergia.cmd.kick", "/ban Bob");
        assertContains(run("cmd Alice ban Alice"), "Du kannst dich nicht selbst bannen.");
        assertContains(run("cmd Alice ban Bob"), "Bob ist bereits gebannt.");
        // Olga is an operator, so both the kick and the ban are refused, and she is still online
        // afterwards.
        assertContains(run("cmd Alice kick Olga"), "Dieser Spieler steht über dir.");
        assertContains(run("cmd Alice ban Olga"), "Dieser Spieler steht über dir.");
        assertNotNull(Bukkit.getPlayerExact("Olga"));
    }

    @Test
    void vanishSkipsOfflineCachedPlayers() {
        join("@Alice", "Bob", "Carl");
        // Bob stays in the player cache after leaving, and vanish must skip him instead of failing
        // on an offline player.
        run("quit Bob");
        assertContains(run("cmd Alice vanish"), "[Carl] Alice hat den Server verlassen.");
        assertFalse(Bukkit.getPlayerExact("Carl").canSee(Bukkit.getPlayerExact("Alice")));
    }
}
