/*
 * Tests placing, listing, removing and paying out bounties through commands, reading balances
 * straight from the economy provider. players() sets up three players, gives Alice and Carol the
 * bounty permission and 100 money each, and Bob is the target throughout.
 */
package de.soldadex.aergia;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Bounties paid through the economy. */
class BountyTest extends ServerTest {

    private double balance(String name) {
        return Aergia.inst().getEconomyProvider().getBalance(Bukkit.getPlayerExact(name));
    }

    private void players() {
        join("Alice", "Bob", "Carol");
        run("perm Alice aergia.cmd.bounty", "perm Carol aergia.cmd.bounty", "money Alice 100", "money Carol 100");
    }

    @Test
    void bountyIsPaidToTheKiller() {
        players();
        assertContains(run("cmd Alice bounty set Bob 30"), "[Alice] Du hast ein Kopfgeld von 30,00 $ auf Bob ausgesetzt.");
        run("cmd Carol bounty set Bob 20");
        String shown = run("cmd Alice bounty Bob");
        assertContains(shown, "[Alice] Kopfgeld auf Bob: 50,00 $");
        assertContains(shown, "[Alice] - Carol: 20,00 $");
        assertContains(run("kill Bob by Alice"), "[Alice] Du hast das Kopfgeld von 50,00 $ auf Bob erhalten.");
        // Alice started with 100, paid 30 for her bounty and received the 50 total: 100 - 30 + 50
        // = 120.
        assertEquals(120, balance("Alice"));
        // The boss bar only shows the new balance after the ticks run.
        assertContains(run("tick 2", "show Alice"), "Kontostand: 120,00 $");
        assertContains(run("cmd Carol bounty set Bob abc"), "[Carol] abc ist keine gültige Zahl.");
    }

    @Test
    void refundsChecksAndResetAfterPayout() {
        players();
        run("cmd Carol bounty set Bob 20");
        // The 20 leaves Carol's balance as soon as the bounty is placed, 100 - 20 = 80; removing
        // it refunds all of it.
        assertEquals(80, balance("Carol"));
        assertContains(run("cmd Carol bounty set Bob 10"), "Du hast bereits ein Kopfgeld auf Bob ausgesetzt.");
        assertContains(run("cmd Carol bounty remove Bob"), "du hast 20,00 $ zurückbekommen.");
        assertEquals(100, balance("Carol"));
        assertContains(run("cmd Carol bounty remove Bob"), "Du hast kein Kopfgeld auf Bob ausgesetzt.");
        assertContains(run("cmd Carol bounty set Bob 500"), "nicht genug Geld");
        assertContains(run("cmd Carol bounty set Carol 5"), "kein Kopfgeld auf dich selbst");
        run("cmd Carol bounty set Bob 40");
        // The 40 bounty placed before the restart must survive it to be paid out below.
        restart();
        players();
        // The balance is read after players() so the expected sum does not depend on what
        // players() sets.
        double before = balance("Alice");
        // The second kill finds no bounty left, so Alice gains exactly 40, not 80.
        run("kill Bob by Alice", "kill Bob by Alice");
        assertEquals(before + 40, balance("Alice"));
        assertContains(run("/bounty Bob"), "Auf Bob ist kein Kopfgeld ausgesetzt.");
        // Carol may place a bounty again because the payout cleared her old one.
        assertContains(run("cmd Carol bounty set Bob 40"), "Du hast ein Kopfgeld von 40,00 $");
    }
}
