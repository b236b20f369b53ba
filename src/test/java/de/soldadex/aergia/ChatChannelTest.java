/*
 * Tests that chat reaches only players in the sender's channel, copies to channel spies, and is
 * held back by /mute, channel ignores and refusal of channel messages. Channels are read from
 * channels.yml, which the first test edits and reloads.
 */
package de.soldadex.aergia;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Chat channels, /chatchannel, /channelspy, /mute, /ignore channel and reload of channels. */
class ChatChannelTest extends ServerTest {

    @Test
    void chatReachesTheSendersChannelSpiesButNotMutedOrIgnored() throws Exception {
        join("@Alice", "@Bob", "@Carol");
        // Bob moves to Rollenspiel while Alice stays in the default channel, so neither sees the
        // other's message; an unknown channel name is rejected.
        String out = run("cmd Bob chatchannel Rollenspiel", "chat Bob im Spiel", "chat Alice draussen", "cmd Alice chatchannel Foo");
        assertContains(out, "[Bob] Du schreibst jetzt im Kanal Rollenspiel.");
        assertContains(out, "[Bob] [RP] Bob: im Spiel");
        assertNotContains(out, "[Alice] [RP]");
        assertContains(out, "[Carol] Alice: draussen");
        assertNotContains(out, "[Bob] Alice: draussen");
        assertContains(out, "[Alice] Den Chat-Kanal Foo gibt es nicht.");
        // Carol as spy reads Bob's Rollenspiel line with the channel in the prefix; ignoring Alice
        // only hides Alice from Carol.
        out = run("cmd Carol channelspy", "chat Bob gelesen", "cmd Carol ignore channel Alice", "chat Alice ignoriert");
        assertContains(out, "[Carol] [Spion: Rollenspiel] [RP] Bob: gelesen");
        assertContains(out, "[Carol] Du hast Kanalnachrichten von Alice stummgeschaltet.");
        assertNotContains(out, "[Carol] Alice: ignoriert");
        // Muting Bob stops his message reaching anyone, himself included, and tells him he is
        // muted.
        out = run("cmd Alice mute Bob", "chat Bob stumm");
        assertContains(out, "[Alice] Stummschaltung von Bob: aktiviert");
        assertContains(out, "[Bob] Du bist stummgeschaltet.");
        assertNotContains(out, "Bob: stumm");
        Path channels = dataFolder().resolve("channels.yml");
        // Only the prefix text in the file changes; the reload applies it without a restart, and
        // the console /mute toggles Bob's mute off so his line shows the new prefix.
        Files.writeString(channels, Files.readString(channels).replace("[&6RP&8]", "[&6Neu&8]"));
        out = run("/aergia reload channels", "/mute Bob", "chat Bob neu geladen");
        assertContains(out, "Die Chat-Kanäle wurden neu geladen.");
        assertContains(out, "[Bob] [Neu] Bob: neu geladen");
    }

    @Test
    void refusingPlayersAreSkippedButNotTheSenderAndSpiesGetOneCopy() {
        join("@Alice", "@Bob", "@Carol");
        // Bob refuses channel messages, yet his own line still reaches him.
        Aergia.inst().getEPlayerCache().getByName("Bob").setReceiveChannelMessages(false);
        // Alice as spy shares Bob's default channel, so she gets the normal copy and no spy copy.
        String out = run("cmd Alice channelspy", "chat Bob eigene", "chat Carol fremd");
        assertContains(out, "[Bob] Bob: eigene");
        assertContains(out, "[Alice] Bob: eigene");
        assertNotContains(out, "[Spion");
        assertNotContains(out, "[Bob] Carol: fremd");
        // Even as a spy in another channel, Bob still gets nothing from Carol while he refuses
        // channel messages.
        run("cmd Bob channelspy", "cmd Bob chatchannel Rollenspiel");
        assertNotContains(run("chat Carol wieder"), "[Bob]");
    }
}
