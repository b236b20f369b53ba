/*
 * Tests groups, their info and sidebar lines, leadership changes, pings with their budget and
 * regeneration, ignored pings and the size limit. groupOfAliceAndBob builds group 1 with Alice
 * leading and Bob in it, leaving Carol outside, and ping right-clicks the same block twice.
 */
package de.soldadex.aergia;

import de.soldadex.aergia.group.Group;
import de.soldadex.aergia.group.GroupSizeException;
import de.soldadex.aergia.player.EPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Groups, sidebar lines, pings with their budget, ignored pings. */
class GroupTest extends ServerTest {

    private void groupOfAliceAndBob() {
        join("Alice", "Bob", "Carol");
        for (String name : new String[]{"Alice", "Bob", "Carol"}) {
            run("perm " + name + " aergia.cmd.group.*", "perm " + name + " aergia.cmd.ignore");
        }
        // Bob joins by the group number, which is 1 for the first group created.
        run("cmd Alice group create", "cmd Alice group invite Bob", "cmd Bob group join 1");
    }

    private String ping() {
        // A ping takes two right clicks in quick succession, as the paused single clicks further
        // down show.
        return run("rightclick Alice 5 64 5", "rightclick Alice 5 64 5");
    }

    @Test
    void groupWithInfoAndSidebar() {
        groupOfAliceAndBob();
        assertContains(run("cmd Alice group info"), "[Alice] Mitglieder (2/4): Alice, Bob");
        run("tick 20");
        String sidebar = run("show Bob");
        assertContains(sidebar, "Gruppe: 1");
        assertContains(sidebar, "» Alice: 20.0/20.0");
        // The console asks for a group number that does not exist.
        assertContains(run("/group info 7"), "Die Gruppe 7 wurde nicht gefunden.");
    }

    @Test
    void membershipAndLeadership() {
        groupOfAliceAndBob();
        assertContains(run("cmd Alice group create"), "[Alice] Du bist bereits in einer Gruppe.");
        assertContains(run("cmd Carol group join 1"), "[Carol] Du wurdest nicht in die Gruppe 1 eingeladen.");
        assertContains(run("cmd Bob group kick Alice"), "[Bob] Das darf nur der Gruppenleiter.");
        assertContains(run("cmd Bob group disband"), "[Bob] Das darf nur der Gruppenleiter.");
        // Carol joins by the leader's name instead of the number.
        run("cmd Alice group invite Carol", "cmd Carol group join Alice");
        assertContains(run("cmd Alice group kick Carol"), "[Carol] Du wurdest aus der Gruppe geworfen.");
        // Being kicked also drops the invitation, so Carol cannot rejoin.
        assertContains(run("cmd Carol group join 1"), "nicht in die Gruppe 1 eingeladen");
        // When the leader leaves, Bob takes over and may disband.
        assertContains(run("cmd Alice group leave"), "[Bob] [Gruppe] Bob führt jetzt die Gruppe.");
        assertContains(run("cmd Bob group disband"), "[Bob] [Gruppe] Die Gruppe wurde aufgelöst.");
        run("tick 20");
        assertContains(run("show Bob"), "Gruppe: keine");
        assertContains(run("cmd Bob group leave"), "[Bob] Du bist in keiner Gruppe.");
    }

    @Test
    void pingBudgetRegenerationAndIgnore() throws InterruptedException {
        groupOfAliceAndBob();
        String first = ping();
        // 7.07 matches √(5² + 5²), the horizontal distance to the block at 5 64 5 from x 0, z 0 at
        // the same height.
        assertContains(first, "[Bob] [Gruppe] Alice hat einen Punkt markiert (7.07 Blöcke entfernt).");
        assertContains(run("cmd Bob ignore ping Alice"), "Du hast Spieler-Pings von Alice stummgeschaltet.");
        String ignored = ping();
        // Alice still sees her own ping while Bob, who ignores her pings, does not.
        assertContains(ignored, "[Alice] [Gruppe] Alice hat einen Punkt markiert");
        assertNotContains(ignored, "[Bob] [Gruppe]");
        run("rightclick Alice 5 64 5");
        // After the pause the next click starts a new pair and marks nothing; the click after it
        // completes the pair.
        Thread.sleep(300);
        assertNotContains(run("rightclick Alice 5 64 5"), "markiert");
        assertContains(run("rightclick Alice 5 64 5"), "markiert");
        for (int i = 0; i < 3; i++) {
            ping();
        }
        // After the three marked pings above and three more here, the next ping reports none left;
        // the 2 ticks are needed for the action bar to show it.
        assertContains(ping() + run("tick 2"), "[Alice action bar] Du hast keine Pings mehr übrig.");
        EPlayer alice = Aergia.inst().getEPlayerCache().getByName("Alice");
        assertEquals(0, alice.getPingsLeft());
        // Counting the 2 ticks above, 160 ticks after running out bring back 2 pings.
        run("tick 158");
        assertEquals(2, alice.getPingsLeft());
        assertContains(ping(), "markiert");
        assertContains(run("cmd Bob ignore ping Nobody"), "[Bob] Dieser Spieler wurde nicht gefunden.");
    }

    @Test
    void pingLeavesOutMembersInAnotherWorld() {
        groupOfAliceAndBob();
        // A member in another world gets no message at all; the leader still gets the message and
        // the particle once a tick has run.
        run("move Bob world_nether 0 64 0");
        String out = ping() + run("tick 1");
        assertContains(out, "[Alice] [Gruppe] Alice hat einen Punkt markiert (7.07 Blöcke entfernt).");
        assertContains(out, "[Alice particle]");
        assertNotContains(out, "[Bob");
    }

    @Test
    void leaderCountsTowardTheMaximumSize() {
        join("Alice", "Bob", "Carol");
        EPlayer alice = Aergia.inst().getEPlayerCache().getByName("Alice");
        EPlayer bob = Aergia.inst().getEPlayerCache().getByName("Bob");
        EPlayer carol = Aergia.inst().getEPlayerCache().getByName("Carol");
        // With a limit of 2, three different players are too many; naming Alice twice gives size
        // 2, so a repeated player counts once.
        assertThrows(GroupSizeException.class, () -> new Group(2, alice, bob, carol));
        assertEquals(2, new Group(2, alice, alice, bob).getSize());
    }
}
