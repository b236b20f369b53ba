package de.soldadex.aergia;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.server.Output;
import stubs.server.StandInServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the plugin on the stand-in server in a fresh run folder for each test, as a server owner
 * would, and drives it with console lines.
 */
public abstract class ServerTest {

    protected Path runFolder;
    protected StandInServer server;

    protected boolean economy() {
        return true;
    }

    protected boolean itemsXL() {
        return false;
    }

    @BeforeEach
    void startServer() throws IOException {
        runFolder = Files.createTempDirectory("aergia-test");
        start();
    }

    @AfterEach
    void stopServer() {
        server.run("stop");
    }

    protected List<String> start() {
        server = StandInServer.start(runFolder.toFile(), economy(), itemsXL());
        return Output.drain();
    }

    /**
     * Stops the server (saving all data) and starts a new one on the same run folder.
     */
    protected void restart() {
        server.run("stop");
        start();
    }

    /**
     * Runs each line and returns everything printed meanwhile, one string with a line each.
     */
    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            server.run(line).forEach(l -> out.append(l).append('\n'));
        }
        return out.toString();
    }

    /**
     * Joins the players, each with op when its name is given as "@name".
     */
    protected void join(String... names) {
        for (String name : names) {
            boolean op = name.startsWith("@");
            String plain = op ? name.substring(1) : name;
            run("join " + plain);
            if (op) {
                run("op " + plain);
            }
        }
    }

    protected static void assertContains(String output, String expected) {
        assertTrue(output.contains(expected), () -> "expected \"" + expected + "\" in:\n" + output);
    }

    protected static void assertNotContains(String output, String unexpected) {
        assertTrue(!output.contains(unexpected), () -> "did not expect \"" + unexpected + "\" in:\n" + output);
    }

    protected Path dataFolder() {
        return runFolder.resolve("plugins/Aergia");
    }
}
