/*
 * Covers roleplay characters and the chat commands that use them. /me, /shout and /whisper need a
 * character with both a name and an age. The checks show that /me and /whisper reach only nearby
 * players while /shout reaches further, and that a whisper to a named player stays in the sender's
 * world.
 */
package de.soldadex.aergia;

import org.junit.jupiter.api.Test;

/** Roleplay character, /me, /shout and /whisper. */
class RoleplayTest extends ServerTest {

    /**
     * Gives the player's character an age of 30 and a name, the minimum the chat commands need; no
     * title is set.
     */
    private void character(String name) {
        run("cmd " + name + " roleplay age 30", "cmd " + name + " roleplay name Alia von Bergen");
    }

    @Test
    void characterAndRadiusMessages() {
        join("@Alice", "@Bob", "@Carol");
        assertContains(run("cmd Alice me winkt"), "[Alice] Dein Charakter braucht zuerst einen Namen und ein Alter.");
        // The invalid age abc is refused and the valid one is then accepted.
        String out = run("cmd Alice roleplay age abc", "cmd Alice roleplay age 30", "cmd Alice roleplay name Alia von Bergen",
                "cmd Alice roleplay title Die Weise");
        assertContains(out, "[Alice] abc ist keine gültige ganze Zahl.");
        assertContains(out, "[Alice] Das Alter deines Charakters ist jetzt 30.");
        assertContains(out, "[Alice] Der Titel deines Charakters ist jetzt Die Weise.");
        out = run("cmd Bob roleplay info Alice");
        assertContains(out, "--- Charakter von Alice ---");
        // The info output is sent to Bob only, and none of it goes to Alice.
        assertNotContains(out, "[Alice]");
        assertContains(out, "[Bob] Name: Alia von Bergen\n[Bob] Alter: 30\n[Bob] Titel: Die Weise");
        // Alice stays at her join spot, so Bob is 3 blocks away and Carol 35.
        run("move Bob world 3 64 0", "move Carol world 35 64 0");
        out = run("cmd Alice me winkt", "cmd Alice shout Hilfe", "cmd Alice whisper psst");
        assertContains(out, "[Bob] * Alia von Bergen winkt");
        // At 35 blocks Carol gets neither /me nor the whisper, but she does get the shout.
        assertNotContains(out, "[Carol] * Alia");
        assertContains(out, "[Carol] Alia von Bergen ruft: Hilfe");
        assertContains(out, "[Bob] Alia von Bergen flüstert: psst");
        assertNotContains(out, "[Carol] Alia von Bergen flüstert");
    }

    @Test
    void whisperToPlayerStaysInTheSendersWorld() {
        join("@Alice", "@Bob", "@Carol");
        character("Alice");
        // Carol is moved into another world, so the whisper to Bob must not reach her.
        run("move Carol nether 0 64 0");
        String out = run("cmd Alice whisper Bob nur du", "cmd Alice whisper Bob");
        assertContains(out, "[Bob] Alia von Bergen flüstert zu Bob: nur du");
        assertContains(out, "[Alice] Alia von Bergen flüstert zu Bob: nur du");
        assertNotContains(out, "[Carol]");
        // The whisper to Bob without any text prints the usage instead of an error.
        assertContains(out, "Falsche Verwendung! Benutze: /whisper");
        assertNotContains(out, "Fehler aufgetreten");
    }
}
