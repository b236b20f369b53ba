// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import stubs.server.PlayerList;

/**
 * Created by the stand-in server; creating it makes it the one {@link Bukkit} answers with. It has
 * one world, {@code world}, and any other the console line {@code move} names; as a real server
 * keeps a world's folder, those names are kept in {@code worlds.txt} for the next start.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final World world = new World("world");
    private final Map<String, World> worlds = new LinkedHashMap<>(Map.of("world", world));
    private final BanList banList;
    private final PlayerList playerList;
    private final File worldsFile;
    private boolean stopped;

    public Server(File runFolder) {
        Bukkit.setServer(this);
        // listeners of plug-ins of an earlier server in this JVM must not hear this one's events
        HandlerList.unregisterAll();
        worldsFile = new File(runFolder, "worlds.txt");
        try {
            if (worldsFile.isFile()) {
                Files.readAllLines(worldsFile.toPath()).forEach(this::addWorld);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        banList = new BanList(new File(runFolder, "banned-players.yml"));
        playerList = new PlayerList(new File(runFolder, "players.yml"));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public BanList getBanList(BanList.Type type) {
        return banList;
    }

    public World getWorld() {
        return world;
    }

    public World getWorld(String name) {
        return worlds.get(name.toLowerCase(Locale.ROOT));
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    /**
     * Stand-in: the world of that name, created empty when unknown.
     */
    public World getOrCreateWorld(String name) {
        World known = getWorld(name);
        if (known != null) {
            return known;
        }
        try {
            Files.writeString(worldsFile.toPath(), name + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return addWorld(name);
    }

    private World addWorld(String name) {
        World world = new World(name);
        worlds.put(name.toLowerCase(Locale.ROOT), world);
        return world;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage(Component.text("Unknown command. Type \"/help\" for help."));
        return false;
    }

    public void broadcast(Component message) {
        Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    /**
     * Stand-in: called by {@link Player#kick}.
     */
    public void kickPlayer(Player player, Component reason) {
        playerList.quit(player, reason == null ? Component.text("Kicked by an operator") : reason);
    }

    /**
     * Stand-in: called by the player when its health reaches 0.
     */
    public void playerDied(Player player) {
        playerList.die(player);
    }

    /**
     * Disables the plug-ins, then the players leave without events.
     */
    public void shutdown() {
        if (!stopped) {
            stopped = true;
            console.sendMessage(Component.text("Stopping server"));
            pluginManager.disablePlugins();
            playerList.disconnectAll();
        }
    }

    public boolean isStopped() {
        return stopped;
    }
}
