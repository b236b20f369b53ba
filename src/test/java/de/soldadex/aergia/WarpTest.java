/*
 * Sets, uses and removes warps, each guarded by its own permission, and the spawn, which is kept
 * as the warp named spawn. It also shows that reloading the warps reads the warp files again, and
 * that a warp and home in a second world survive a restart. The last check shows they are reported
 * as missing once the run folder no longer lists that world.
 */
package de.soldadex.aergia;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Warps with per-warp permissions, spawn and reloading the warps. */
class WarpTest extends ServerTest {

    @Test
    void warpsWithPermissionsSpawnAndReload() throws Exception {
        join("@Alice", "Bob");
        // Bob can warp and remove warps in general, but has no permission for Markt itself.
        run("perm Bob aergia.cmd.warp", "perm Bob aergia.cmd.removewarp", "move Alice world 10 64 10");
        assertContains(run("cmd Alice setwarp Markt"), "Der Warp Markt wurde gesetzt.");
        assertContains(run("cmd Bob warp Markt"), "[Bob] Dazu hast du keine Berechtigung.");
        // Without the permission for Markt, Bob is told it does not exist even though it does.
        assertContains(run("cmd Bob removewarp Markt"), "[Bob] Dieser Warp existiert nicht.");
        run("perm Bob aergia.cmd.warp.Markt");
        assertContains(run("tab Bob /warp "), "[Bob tab] Markt");
        // The lower-case name finds the warp Markt.
        assertContains(run("cmd Bob warp markt"), "[Bob] Du wurdest teleportiert.");
        assertContains(run("show Bob"), "location: world 10.0 64.0 10.0");
        // Sending another player needs more than the warp's permission.
        assertContains(run("cmd Bob warp Markt Alice"), "[Bob] Dazu hast du keine Berechtigung.");
        run("move Bob world 0 64 0");
        // The console can send Bob to the warp.
        assertContains(run("/warp Markt Bob"), "[console] Bob wurde teleportiert.");
        assertContains(run("show Bob"), "location: world 10.0 64.0 10.0");
        assertContains(run("/warp Nix Bob"), "Dieser Warp wurde nicht gefunden.");

        assertContains(run("cmd Alice spawn"), "Es wurde noch kein Spawn gesetzt.");
        run("move Alice world 20 64 20");
        assertContains(run("cmd Alice setspawn"), "Der Spawn wurde gesetzt.");
        run("move Alice world 0 64 0", "cmd Alice spawn");
        assertContains(run("show Alice"), "location: world 20.0 64.0 20.0");
        // setspawn stored the spawn as the warp spawn, so it is listed next to Markt.
        assertContains(run("cmd Alice warps"), "Warps (2): Markt, spawn");

        // The reload reads the warps folder again, so the deleted file removes Markt.
        Files.delete(dataFolder().resolve("warps/Markt.yml"));
        assertContains(run("/aergia reload warps"), "Die Warps wurden neu geladen.");
        assertContains(run("cmd Alice warps"), "Warps (1): spawn");
        // Removing the warp spawn also unsets the spawn.
        assertContains(run("/removewarp spawn"), "Der Warp wurde entfernt.");
        assertContains(run("cmd Alice spawn"), "Es wurde noch kein Spawn gesetzt.");
    }

    @Test
    void warpAndHomeInASecondWorldWorkAfterRestart() throws Exception {
        join("@Alice");
        // The warp Hafen and Alice's home are both set in the nether before Alice goes back to the
        // main world.
        run("move Alice nether 5 64 5", "cmd Alice setwarp Hafen", "cmd Alice sethome", "move Alice world 0 64 0");
        restart();
        join("Alice");
        assertContains(run("cmd Alice warp Hafen", "show Alice"), "location: nether 5.0 64.0 5.0");
        run("move Alice world 0 64 0");
        assertContains(run("cmd Alice home", "show Alice"), "location: nether 5.0 64.0 5.0");
        // With worlds.txt deleted from the run folder, after the restart the warp and home saved
        // in the nether are reported as not found.
        Files.delete(runFolder.resolve("worlds.txt"));
        restart();
        join("Alice");
        String out = run("cmd Alice warp Hafen", "cmd Alice home");
        assertContains(out, "[Alice] Dieser Warp wurde nicht gefunden.");
        assertContains(out, "[Alice] Du hast noch kein Zuhause gesetzt (/sethome).");
    }
}
