// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stubs.server.PlayerList;

/**
 * The running server: worlds, players, plug-ins, scheduler, commands and ban lists. The stand-in
 * server creates it; creating it makes it the one {@link Bukkit} answers with.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<BanList.Type, BanList> banLists = new EnumMap<>(BanList.Type.class);
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final PlayerList playerList;
    private boolean stopped;

    /**
     * Creates the world {@code world} and reads the ban lists and known players kept in the run
     * folder.
     */
    public Server(@NotNull File runFolder) {
        Bukkit.setServer(this);
        // Listeners of plug-ins of an earlier server in this JVM must not hear this one's events.
        HandlerList.unregisterAll();
        World world = new World("world");
        worlds.put(world.getName().toLowerCase(Locale.ENGLISH), world);
        banLists.put(BanList.Type.NAME, new BanList(new File(runFolder, "banned-players.yml")));
        banLists.put(BanList.Type.IP, new BanList(new File(runFolder, "banned-ips.yml")));
        playerList = new PlayerList(new File(runFolder, "players.yml"));
    }

    @NotNull
    public String getVersion() {
        return "git-Paper-StandIn (MC: 1.18.2)";
    }

    @NotNull
    public String getBukkitVersion() {
        return "1.18.2-R0.1-SNAPSHOT";
    }

    @NotNull
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @NotNull
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @NotNull
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @NotNull
    public CommandMap getCommandMap() {
        return commandMap;
    }

    @NotNull
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @NotNull
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @NotNull
    public BanList getBanList(@NotNull BanList.Type type) {
        return banLists.get(type);
    }

    /**
     * Stand-in: the online players and the known offline ones.
     */
    @NotNull
    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * @return a snapshot of the online players in the order they joined
     */
    @NotNull
    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(playerList.getOnlinePlayers());
    }

    /**
     * @return the online player with that name (any case), else the one whose name starts with it
     *         and is the shortest such, else null
     */
    @Nullable
    public Player getPlayer(@NotNull String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lowerName = name.toLowerCase(Locale.ENGLISH);
        int delta = Integer.MAX_VALUE;
        for (Player player : playerList.getOnlinePlayers()) {
            String playerName = player.getName().toLowerCase(Locale.ENGLISH);
            if (playerName.startsWith(lowerName) && playerName.length() - lowerName.length() < delta) {
                found = player;
                delta = playerName.length() - lowerName.length();
            }
        }
        return found;
    }

    @Nullable
    public Player getPlayerExact(@NotNull String name) {
        return playerList.getOnlinePlayers().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Nullable
    public Player getPlayer(@NotNull UUID id) {
        return playerList.getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /**
     * @return the player of that UUID; one never seen has no name and has not played before
     */
    @NotNull
    public OfflinePlayer getOfflinePlayer(@NotNull UUID id) {
        return playerList.getOfflinePlayer(id);
    }

    /**
     * @return the player of that name; one never seen gets the offline-mode UUID of the name
     */
    @NotNull
    public OfflinePlayer getOfflinePlayer(@NotNull String name) {
        return playerList.getOfflinePlayer(name);
    }

    @Nullable
    public World getWorld(@NotNull String name) {
        return worlds.get(name.toLowerCase(Locale.ENGLISH));
    }

    @NotNull
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @NotNull
    public Inventory createInventory(@Nullable InventoryHolder owner, int size, @NotNull Component title) {
        return new Inventory(owner, size, title);
    }

    /**
     * Runs a command line (without the leading '/'); an unknown command is answered with an error.
     *
     * @return false when no command has that label
     */
    public boolean dispatchCommand(@NotNull CommandSender sender, @NotNull String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage(Component.text("Unknown command. Type \"/help\" for help."));
        return false;
    }

    /**
     * Sends the message to every online player and the console.
     *
     * @return the number of players reached
     */
    public int broadcast(@NotNull Component message) {
        Collection<Player> players = getOnlinePlayers();
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    /**
     * Stand-in for a kick: the player sees the reason and leaves.
     */
    public void kickPlayer(@NotNull Player player, @Nullable Component reason) {
        playerList.quit(player, reason == null ? Component.text("Kicked by an operator") : reason);
    }

    /**
     * Stand-in for a death, called by the player when its health reaches 0.
     */
    public void playerDied(@NotNull Player player) {
        playerList.die(player);
    }

    /**
     * Stops the server: disables the plug-ins, then the players leave without events.
     */
    public void shutdown() {
        if (stopped) {
            return;
        }
        stopped = true;
        console.sendMessage(Component.text("Stopping server"));
        pluginManager.disablePlugins();
        playerList.disconnectAll();
    }

    /**
     * Stand-in: true once {@link #shutdown()} ran.
     */
    public boolean isStopped() {
        return stopped;
    }
}
