/*
 * Saves a chat command under a short name and runs it by name and through a held item. Saving
 * under a name already in use replaces the old command. Binding needs an item in the hand, and a
 * right click with that item then runs the command.
 */
package de.soldadex.aergia;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Saved commands, run by name and through a bound item. */
class SavedCommandsTest extends ServerTest {

    @Test
    void saveListRunBindAndRemove() {
        join("@Alice");
        Player alice = Bukkit.getPlayerExact("Alice");
        // The command is accepted without a slash, and saving again under h with a slash replaces
        // it.
        assertContains(run("cmd Alice savecommand h heal"), "Der Befehl wurde gespeichert.");
        assertContains(run("cmd Alice savecommand h /heal"), "hat den alten ersetzt");
        assertContains(run("cmd Alice commands"), "[Alice] - h: /heal");
        // The 5 damage before each run lets the restored health of 20 prove the heal really ran.
        run("damage Alice 5");
        assertContains(run("cmd Alice command h"), "Du wurdest geheilt.");
        assertEquals(20, alice.getHealth());
        assertContains(run("cmd Alice command x"), "Unter dem Namen x ist kein Befehl gespeichert.");
        // The bind is refused with an empty hand, so a stick is given first.
        assertContains(run("cmd Alice bindcommand h"), "Du musst ein Item in der Hand halten.");
        run("cmd Alice give stick", "damage Alice 5");
        assertContains(run("cmd Alice bindcommand h"), "Der Befehl h wurde an das Item in deiner Hand gebunden.");
        // Right-clicking with the bound stick runs /heal.
        assertContains(run("rightclick Alice"), "Du wurdest geheilt.");
        assertEquals(20, alice.getHealth());
        assertContains(run("cmd Alice removecommand h"), "Der gespeicherte Befehl wurde entfernt.");
        // Removing the only saved command leaves the empty-list message.
        assertContains(run("cmd Alice commands"), "Du hast keine Befehle gespeichert.");
    }
}
