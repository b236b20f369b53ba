// Stand-in server part: prints what players and the console receive, as plain text.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * Everything a player or the console receives passes through here: one line {@code [recipient] text}
 * on standard output, also kept so that the server can hand the lines of one console line back.
 */
public final class Output {

    private static final List<String> LINES = new ArrayList<>();

    private Output() {
    }

    public static synchronized void print(String recipient, Component text) {
        print(recipient, PlainTextComponentSerializer.plainText().serialize(text));
    }

    public static synchronized void print(String recipient, String text) {
        for (String line : text.split("\n")) {
            String printed = "[" + recipient + "] " + line;
            System.out.println(printed);
            LINES.add(printed);
        }
    }

    /**
     * Returns the lines printed since the last call and forgets them.
     */
    public static synchronized List<String> drain() {
        List<String> lines = new ArrayList<>(LINES);
        LINES.clear();
        return lines;
    }
}
