/*
 * Sets or resets the client-side weather of the sender or of a named online player. The weather
 * name is matched to a WeatherType constant without regard to case. Self and other targets get
 * different messages, and tab completion offers the constants plus "reset", then players.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.misc.EnumUtil;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.WeatherType;
import org.bukkit.entity.Player;

import static de.soldadex.aergia.data.AMessage.*;

public class PlayerWeatherCommand extends ACommand {

    public PlayerWeatherCommand() {
        setCommand("playerweather");
        setAliases("pweather");
        setMinMaxArgs(1, 2);
        setConsoleCommand(true);
        setPermissionFromName();

        setUsage(getCommand() + " [weather] ([player])");
        setDescription("Setzt das Wetter des Spielers");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // When a player name is given, the name is in args[2]; without it, the sender becomes the
        // target.
        EPlayer target = args.length == 3 ? getOnlinePlayer(args[2]) : getPlayer(sender);
        Player player = target.getPlayer();

        // "reset" is handled first, so it is never looked up as a WeatherType.
        if (args[1].equalsIgnoreCase("reset")) {
            player.resetPlayerWeather();
            if (sender.isPlayer() && sender.getPlayer() == player) {
                sender.sendMessage(COMMAND_PLAYER_WEATHER_RESET_SUCCESS.message());
            } else {
                sender.sendMessage(COMMAND_PLAYER_WEATHER_RESET_SUCCESS_OTHER.message(target.getDisplayName()));
            }
            return;
        }

        // A name that matches no constant gives null, which is rejected on the next line.
        WeatherType weather = EnumUtil.getEnumIgnoreCase(WeatherType.class, args[1]);
        assure(weather != null, ERROR_WEATHER_NOT_FOUND, args[1]);

        player.setPlayerWeather(weather);
        if (sender.isPlayer() && sender.getPlayer() == player) {
            // The message shows the constant's canonical name, not the text that was typed.
            sender.sendMessage(COMMAND_PLAYER_WEATHER_SUCCESS.message(weather.name()));
        } else {
            sender.sendMessage(COMMAND_PLAYER_WEATHER_SUCCESS_OTHER.message(target.getDisplayName(), weather.name()));
        }
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length == 2) {
            // The suggestions are built from every WeatherType constant name, with "reset"
            // appended.
            List<String> options = Arrays.stream(WeatherType.values()).map(Enum::name).collect(Collectors.toList());
            options.add("reset");
            // Matching uses getTabList, unlike the case-insensitive matching used elsewhere in
            // these commands.
            return getTabList(options, args[1]);
        } else if (args.length == 3) {
            return getTabPlayers(sender, args[2]);
        }
        return null;
    }
}
