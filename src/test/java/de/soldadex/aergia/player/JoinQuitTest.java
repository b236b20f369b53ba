/*
 * Checks join and quit messages when players are vanished. Operators see a vanished player, joins
 * included, while other players get a fake quit and lose sight of them. An operator who suppresses
 * their operator status is treated as an ordinary player until they switch it back. It also checks
 * that a vanished player who quits does not break later joins.
 */
package de.soldadex.aergia.player;

import de.soldadex.aergia.ServerTest;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

/** Join and quit messages, vanish and suppressed operator status. */
class JoinQuitTest extends ServerTest {

    @Test
    void vanishedPlayersJoinIsShownToOpsOnly() {
        // Alice is an operator, so she sees Bob join.
        assertContains(run("join Alice", "op Alice", "join Bob", "join Carl", "op Carl"), "[Alice] Bob hat den Server betreten.");
        // When Alice vanishes, the operator Carl is told, Bob gets a fake quit message and can no
        // longer see her.
        String vanish = run("cmd Alice vanish");
        assertContains(vanish, "[Carl] Alice ist jetzt unsichtbar.");
        assertContains(vanish, "[Bob] Alice hat den Server verlassen.");
        assertFalse(Bukkit.getPlayerExact("Bob").canSee(Bukkit.getPlayerExact("Alice")));
        // With operator status suppressed, Carl also loses sight of Alice.
        assertContains(run("cmd Carl suppressoperator"), "[Carl] Operator-Rechte unterdrückt: aktiviert");
        assertFalse(Bukkit.getPlayerExact("Carl").canSee(Bukkit.getPlayerExact("Alice")));
        // On a vanished rejoin only Alice sees the tagged join message: not Bob, not the
        // suppressed Carl and not the console.
        String rejoin = run("quit Alice", "join Alice");
        assertContains(rejoin, "[Alice] [Unsichtbar] Alice hat den Server betreten.");
        assertNotContains(rejoin, "[Bob]");
        assertNotContains(rejoin, "[Carl]");
        assertNotContains(rejoin, "[console] Alice hat");
        // Switching the suppression back makes Carl see the tagged join again.
        run("cmd Carl suppressoperator");
        assertContains(run("quit Alice", "join Alice"), "[Carl] [Unsichtbar] Alice hat den Server betreten.");
        assertContains(run("quit Bob"), "[Carl] Bob hat den Server verlassen.");
        assertContains(run("/vanish Niemand"), "[console] Dieser Spieler wurde nicht gefunden.");
    }

    @Test
    void vanishedPlayerWhoQuitDoesNotBreakLaterJoins() {
        join("@Alice", "Bob");
        // Bob, who is not an operator, vanishes and then quits while still vanished.
        run("perm Bob aergia.cmd.vanish", "cmd Bob vanish", "quit Bob");
        // Dave's join and the whois for him must still work, and whois shows his address.
        assertContains(run("join Dave", "/whois Dave"), "» 127.0.0.1");
        assertContains(run("cmd Alice suppressoperator"), "[Alice] Operator-Rechte unterdrückt: aktiviert");
    }
}
