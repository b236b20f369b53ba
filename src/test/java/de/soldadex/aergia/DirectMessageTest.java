/*
 * Tests direct messages, replies, social spies, the toggles that refuse messages or change the
 * reply target, ignores and the AFK notice. Each step checks which player sees which line in the
 * output of run.
 */
package de.soldadex.aergia;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Direct messages, /reply, /togglemsg, /togglereply, /socialspy, /ignore direct, AFK notice. */
class DirectMessageTest extends ServerTest {

    @Test
    void messagesRepliesSpiesRefusalsAndAfkNotice() throws Exception {
        Path config = dataFolder().resolve("config.yml");
        // A plain text replace, so it only takes effect while the config holds exactly "afkAfter:
        // 3".
        Files.writeString(config, Files.readString(config).replace("afkAfter: 3", "afkAfter: 0"));
        run("/aergia reload settings");
        join("@Alice", "@Bob", "@Carol");
        // Carol spies first so she sees Alice's message; the message to Zed fails because no such
        // player joined.
        String out = run("cmd Carol socialspy", "cmd Alice msg Bob Hallo Bob", "cmd Bob reply Hallo Alice", "cmd Alice msg Zed hi");
        assertContains(out, "[Bob] [Alice -> Dir] Hallo Bob");
        assertContains(out, "[Alice] [Du -> Bob] Hallo Bob");
        assertContains(out, "[Carol] [Spion] Alice -> Bob: Hallo Bob");
        assertContains(out, "[Alice] [Bob -> Dir] Hallo Alice");
        assertContains(out, "[Alice] Dieser Spieler wurde nicht gefunden.");
        // togglemsg is run twice, turning messages off and back on; the ignore then tells Alice
        // she is muted and Bob gets nothing.
        out = run("cmd Bob togglemsg", "cmd Alice msg Bob aus", "cmd Bob togglemsg", "cmd Bob ignore direct Alice", "cmd Alice msg Bob ignoriert");
        assertContains(out, "[Alice] Bob hat Direktnachrichten ausgeschaltet.");
        assertContains(out, "[Alice] Bob hat dich stummgeschaltet.");
        assertNotContains(out, "[Bob] [Alice -> Dir]");
        // The first ignore toggles Alice back; after togglereply, reply goes to Carol, whom Bob
        // wrote last, even though Alice wrote to Bob after that.
        out = run("cmd Bob ignore direct Alice", "cmd Bob togglereply", "cmd Bob msg Carol eins", "cmd Alice msg Bob zwei", "cmd Bob reply drei");
        assertContains(out, "[Bob] /reply antwortet jetzt dem, dem du zuletzt geschrieben hast.");
        assertContains(out, "[Carol] [Bob -> Dir] drei");
        // With afkAfter 0, 600 ticks mark Bob AFK; Alice gets the notice before her own copy, and
        // the message is still delivered.
        out = run("tick 600", "cmd Alice msg Bob da?");
        assertContains(out, "[Bob] Du bist jetzt AFK.");
        assertContains(out, "[Alice] Bob ist gerade AFK.\n[Alice] [Du -> Bob] da?");
        assertContains(out, "[Bob] [Alice -> Dir] da?");
    }

    @Test
    void refusedMessagesLeaveNoOneToReplyAndSpiesGetNoCopyOfTheirOwn() {
        join("@Alice", "@Bob");
        // A refused message sets no one to reply to.
        String out = run("cmd Bob togglemsg", "cmd Alice msg Bob weg", "cmd Bob reply hallo");
        assertContains(out, "[Bob] Es gibt niemanden, dem du antworten kannst.");
        // As spy and recipient at once, Bob gets only the direct copy.
        out = run("cmd Bob togglemsg", "cmd Bob socialspy", "cmd Alice msg Bob an dich");
        assertContains(out, "[Bob] [Alice -> Dir] an dich");
        assertNotContains(out, "[Spion]");
        // The reply target has gone offline, so the reply fails and no copy is sent.
        out = run("quit Alice", "cmd Bob reply bist du weg?");
        assertContains(out, "[Bob] Dieser Spieler wurde nicht gefunden.");
        assertNotContains(out, "[Bob] [Du -> Alice]");
    }
}
