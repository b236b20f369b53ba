/*
 * Checks the shared rules every command passes before it runs: who may send it, the permission,
 * the argument count, and unknown sub-commands. It also checks short aliases for sub-commands and
 * their arguments, the help list for a sub-command group, and tab completion, which only offers
 * what the sender is allowed to use.
 */
package de.soldadex.aergia.bedrock.command;

import de.soldadex.aergia.ServerTest;

import org.junit.jupiter.api.Test;

/** Argument counts, permissions, sender types, sub-commands, help and tab completion. */
class CommandLayerTest extends ServerTest {

    @Test
    void commandsCheckSenderTypePermissionAndArgumentCount() {
        join("@Alice", "Bob");
        // Commands for players only are refused from the console.
        assertContains(run("/sethome"), "[console] Dieser Befehl kann nur von Spielern ausgeführt werden!");
        // From the console, kill needs a player argument and heal takes at most one.
        assertContains(run("/kill"), "[console] Falsche Verwendung! Benutze: /kill [player]");
        assertContains(run("/heal Bob Alice"), "[console] Falsche Verwendung! Benutze: /heal ([player])");
        assertContains(run("/heal Niemand"), "[console] Dieser Spieler wurde nicht gefunden.");
        assertContains(run("/aergia foo"), "[console] Unbekannter Befehl! Alle Befehle: /aergia");
        // The missing-permission message ends with an exclamation mark here, while the refusal for
        // healing someone else ends with a period.
        assertContains(run("cmd Bob heal"), "[Bob] Dazu hast du keine Berechtigung!");
        run("perm Bob aergia.cmd.heal");
        assertContains(run("cmd Bob heal"), "[Bob] Du wurdest geheilt.");
        // Bob may heal himself with the base permission but not another player.
        assertContains(run("cmd Bob heal Alice"), "[Bob] Dazu hast du keine Berechtigung.");
        assertContains(run("cmd Alice heal Bob"), "[Alice] Bob wurde geheilt.");
    }

    @Test
    void subCommandsAliasesListedHelpAndTabCompletion() {
        join("@Alice", "Bob");
        // rl and s are short for reload and settings.
        assertContains(run("/aergia rl s"), "[console] Die Einstellungen wurden neu geladen.");
        String help = run("/aergia reload");
        assertContains(help, "[console] ----- Reloadbefehle -----");
        assertContains(help, "[console] /aergia reload all - Lädt das komplette Plugin neu");
        // rp is short for roleplay and a for age.
        assertContains(run("cmd Alice rp age 30"), "[Alice] Das Alter deines Charakters ist jetzt 30.");
        assertContains(run("cmd Alice roleplay a alt"), "[Alice] alt ist keine gültige ganze Zahl.");
        // The completions are the sub-commands that start with re, in this order.
        assertContains(run("tab Alice /aergia re"), "[Alice tab] reload, removecommand, removejailcell, removejail, removewarp, reply\n");
        assertContains(run("tab console /aergia reload s"), "[console tab] settings\n");
        assertContains(run("tab Alice /heal "), "[Alice tab] Alice, Bob\n");
        run("perm Bob aergia.cmd.heal");
        // With only the heal permission Bob is offered heal alone, and no player names for /heal.
        assertContains(run("tab Bob /aergia "), "[Bob tab] heal\n");
        assertContains(run("tab Bob /heal "), "[Bob tab] (none)");
    }
}
