// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static access to the running {@link Server}; see there for each member.
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Stand-in: unlike Bukkit, a later server replaces the earlier one, so tests can start one
     * after another.
     */
    public static void setServer(@NotNull Server server) {
        Bukkit.server = server;
    }

    @NotNull
    public static String getVersion() {
        return server.getVersion();
    }

    @NotNull
    public static String getBukkitVersion() {
        return server.getBukkitVersion();
    }

    @NotNull
    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    @NotNull
    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    @NotNull
    public static ServicesManager getServicesManager() {
        return server.getServicesManager();
    }

    @NotNull
    public static CommandMap getCommandMap() {
        return server.getCommandMap();
    }

    @NotNull
    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    @NotNull
    public static ScoreboardManager getScoreboardManager() {
        return server.getScoreboardManager();
    }

    @NotNull
    public static BanList getBanList(@NotNull BanList.Type type) {
        return server.getBanList(type);
    }

    @NotNull
    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    @Nullable
    public static Player getPlayer(@NotNull String name) {
        return server.getPlayer(name);
    }

    @Nullable
    public static Player getPlayerExact(@NotNull String name) {
        return server.getPlayerExact(name);
    }

    @Nullable
    public static Player getPlayer(@NotNull UUID id) {
        return server.getPlayer(id);
    }

    @NotNull
    public static OfflinePlayer getOfflinePlayer(@NotNull UUID id) {
        return server.getOfflinePlayer(id);
    }

    @NotNull
    public static OfflinePlayer getOfflinePlayer(@NotNull String name) {
        return server.getOfflinePlayer(name);
    }

    @Nullable
    public static World getWorld(@NotNull String name) {
        return server.getWorld(name);
    }

    @NotNull
    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    @NotNull
    public static Inventory createInventory(@Nullable InventoryHolder owner, int size, @NotNull Component title) {
        return server.createInventory(owner, size, title);
    }

    public static boolean dispatchCommand(@NotNull CommandSender sender, @NotNull String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static int broadcast(@NotNull Component message) {
        return server.broadcast(message);
    }

    public static void shutdown() {
        server.shutdown();
    }
}
