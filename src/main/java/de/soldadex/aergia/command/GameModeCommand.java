/*
 * Parses the mode name from the first argument and resolves the target from the optional second.
 * It then sets the mode and reads it back to confirm the change before reporting it to the sender.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.command.CommandFailedException;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Changes the game mode of the sender, or with ".other" of a named player. Overrides the vanilla
 * gamemode command for players who prefer the vanilla commands.
 */
public class GameModeCommand extends ACommand {

    private final List<String> modes = Arrays.asList("survival", "creative", "adventure", "spectator");

    public GameModeCommand() {
        setCommand("gamemode");
        setVanillaCommand("gamemode");
        setAliases("gm");
        setMinMaxArgs(1, 2);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Ändert den Spielmodus des Spielers");
        setUsage("/" + getCommand() + " [mode] ([player])");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // The mode is parsed before the target is resolved, so an unknown mode fails before any
        // player lookup.
        GameMode mode = getGameMode(args[1]);
        EPlayer target = getTargetPlayer(sender, args, 3);
        Player player = target.getPlayer();
        player.setGameMode(mode);
        // A listener may cancel the change, e.g. while the player is in jail.
        assure(player.getGameMode() == mode, COMMAND_GAME_MODE_FAILED);
        // The enum name in lower case, e.g. SURVIVAL gives "survival", the same form the tab list
        // offers.
        String modeName = mode.name().toLowerCase();
        // A reference check on the target's Player decides between the message for oneself and the
        // one that names the target.
        if (sender.isPlayer() && sender.getPlayer() == player) {
            sender.sendMessage(COMMAND_GAME_MODE_SUCCESS.message(modeName));
        } else {
            sender.sendMessage(COMMAND_GAME_MODE_SUCCESS_OTHER.message(target.getDisplayName(), modeName));
        }
    }

    /**
     * Accepts the mode names that the tab list offers, e.g. "creative".
     */
    private GameMode getGameMode(String arg) {
        // Matching ignores case, so "Creative" and "CREATIVE" both give CREATIVE; numbers and
        // short forms such as "1" or "c" are not accepted.
        switch (arg.toLowerCase()) {
            case "survival":
                return GameMode.SURVIVAL;
            case "creative":
                return GameMode.CREATIVE;
            case "adventure":
                return GameMode.ADVENTURE;
            case "spectator":
                return GameMode.SPECTATOR;
            default:
                // Any other name ends the command with a message that repeats the input as typed.
                throw new CommandFailedException(COMMAND_GAME_MODE_NOT_FOUND, arg);
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            return getTabList(modes, args[1]);
        } else if (args.length == 3 && canUseCommandOthers(sender)) {
            return getTabPlayers(sender, args[2]);
        }
        return null;
    }
}
