package de.soldadex.aergia.player;

import de.soldadex.aergia.Aergia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the EPlayers of online players and of offline players loaded from their files. An offline
 * player is unloaded (and saved) unloadPlayerAfter ticks after quitting or being loaded.
 */
public class EPlayerCache {

    private final Aergia plugin;
    private final Map<UUID, EPlayer> users = new ConcurrentHashMap<>();
    private final Map<UUID, BukkitTask> unloadTasks = new HashMap<>();

    public EPlayerCache(@NotNull Aergia plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the EPlayer of an online player, creating it when it is not cached yet.
     */
    public @NotNull EPlayer getByPlayer(@NotNull Player player) {
        UUID uuid = player.getUniqueId();
        cancelUnload(uuid);
        EPlayer user = users.get(uuid);
        if (user == null) {
            // No computeIfAbsent: creating an EPlayer may come back here (e.g. a jail teleport
            // event), which a ConcurrentHashMap refuses inside computeIfAbsent
            user = new EPlayer(player);
            users.put(uuid, user);
        }
        return user;
    }

    /**
     * Returns the cached EPlayer, or loads a known offline player from their file.
     *
     * @return null for a player who was never seen
     */
    public @Nullable EPlayer getByUniqueId(@NotNull UUID uuid) {
        EPlayer user = users.get(uuid);
        if (user != null) {
            return user;
        }
        Player player = Bukkit.getPlayer(uuid);
        if (player != null) {
            return getByPlayer(player);
        }
        if (!plugin.getPlayerFile(uuid).exists()) {
            return null;
        }
        user = new EPlayer(uuid);
        users.put(uuid, user);
        scheduleUnload(user);
        return user;
    }

    public @Nullable EPlayer getByUniqueIdIfCached(@NotNull UUID uuid) {
        return users.get(uuid);
    }

    /**
     * Looks for an online player with exactly this name first, then for a cached or known offline
     * one (ignoring case).
     */
    public @Nullable EPlayer getByName(@NotNull String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player != null) {
            return getByPlayer(player);
        }
        for (EPlayer user : users.values()) {
            if (name.equalsIgnoreCase(user.getLastName())) {
                return user;
            }
        }
        return getByUniqueId(Bukkit.getOfflinePlayer(name).getUniqueId());
    }

    /**
     * @return a copy of all cached players, online and offline
     */
    public @NotNull Set<EPlayer> getCachedUsers() {
        return new HashSet<>(users.values());
    }

    /**
     * @return a copy of all cached players except the given one
     */
    public @NotNull Set<EPlayer> getCachedUsers(EPlayer except) {
        Set<EPlayer> cached = getCachedUsers();
        cached.remove(except);
        return cached;
    }

    public void forEach(@NotNull Consumer<EPlayer> action) {
        users.values().forEach(action);
    }

    public void saveAll() {
        users.values().forEach(EPlayer::saveUser);
    }

    /**
     * Unloads the player after unloadPlayerAfter ticks unless they are online again by then.
     */
    public void scheduleUnload(@NotNull EPlayer user) {
        UUID uuid = user.getUniqueId();
        cancelUnload(uuid);
        BukkitTask task = new BukkitRunnable() {
            @Override
            public void run() {
                unloadTasks.remove(uuid);
                if (user.isOnline()) {
                    return;
                }
                user.onUnload();
                user.saveUser();
                users.remove(uuid);
            }
        }.runTaskLater(plugin, plugin.getAConfig().getUnloadPlayerAfter());
        unloadTasks.put(uuid, task);
    }

    private void cancelUnload(UUID uuid) {
        BukkitTask task = unloadTasks.remove(uuid);
        if (task != null) {
            task.cancel();
        }
    }

}
