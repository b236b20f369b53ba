/*
 * Tests giving items to one player or all within a radius, stored inventories that persist across
 * restarts, and placing custom-model blocks with ItemsXL enabled. The xl field switches
 * ServerTest's itemsXL hook, and a restart makes the server pick up the new value.
 */
package de.soldadex.aergia;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Giving items (vanilla and ItemsXL), stored inventories, placing custom-model blocks. */
class ItemsTest extends ServerTest {

    /**
     * Read through itemsXL; set it before restart so the restarted server uses it.
     */
    private boolean xl;

    @Override
    protected boolean itemsXL() {
        return xl;
    }

    private static Inventory inventory(String name) {
        return Bukkit.getPlayerExact(name).getInventory();
    }

    @Test
    void giveStacksAndGiveRadius() {
        join("@Alice", "Bob", "Carl");
        run("move Carl world 500 64 0");
        // 130 stone fill slots 0 and 1 with 64 each and put the remaining 2 in slot 2.
        assertContains(run("cmd Alice give stone 130"), "Alice hat 130x stone bekommen.");
        assertEquals(64, inventory("Alice").getItem(0).getAmount());
        assertEquals(64, inventory("Alice").getItem(1).getAmount());
        assertEquals(2, inventory("Alice").getItem(2).getAmount());
        assertNull(inventory("Alice").getItem(3));
        assertContains(run("cmd Alice give foo"), "Das Item foo wurde nicht gefunden.");
        // Carl at x 500 is outside the 20-block radius, so the two players are Alice and Bob.
        assertContains(run("cmd Alice giveradius dirt 10 20"), "2 Spieler im Umkreis von 20 Blöcken haben 10x dirt bekommen.");
        assertEquals(Material.DIRT, inventory("Bob").getItem(0).getType());
        assertNull(inventory("Carl").getItem(0));
        assertContains(run("cmd Alice getinventory Bob"), "Du siehst jetzt das Inventar von Bob.");
    }

    @Test
    void storedInventoriesSurviveRestart() {
        join("@Alice");
        assertContains(run("cmd Alice inventory edit kiste"), "[Alice opened inventory] kiste");
        // The item is set on the managed inventory directly, so finding it after the restart shows
        // it was saved.
        Aergia.inst().getInventoryManager().getInventory("kiste").setItem(4, new ItemStack(Material.DIAMOND, 5));
        restart();
        join("Alice");
        assertContains(run("cmd Alice inventory open kiste"), "[Alice opened inventory] kiste");
        assertEquals(5, Aergia.inst().getInventoryManager().getInventory("kiste").getItem(4).getAmount());
        // The second restart shows the deletion was also saved.
        assertContains(run("/inventory delete kiste"), "Das Inventar kiste wurde gelöscht.");
        restart();
        join("Alice");
        assertContains(run("cmd Alice inventory open kiste"), "Das Inventar kiste wurde nicht gefunden.");
    }

    @Test
    void itemsXLItemsAndCustomModelPlacing() {
        xl = true;
        restart();
        join("@Alice");
        run("cmd Alice giveradius marble 2 5");
        assertEquals(1003, inventory("Alice").getItem(0).getItemMeta().getCustomModelData());
        // Placing stays cancelled until placecustommodels is switched on; after that the block is
        // placed as stone.
        assertContains(run("rightclick Alice 1 64 1"), "The placing by Alice was cancelled");
        assertContains(run("cmd Alice placecustommodels"), "Platzieren von Blöcken mit eigenem Modell aktiviert.");
        assertContains(run("rightclick Alice 1 64 1"), "Alice placed STONE at 1 64 1");
    }
}
