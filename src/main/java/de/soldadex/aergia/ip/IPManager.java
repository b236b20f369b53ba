/*
 * Keeps one IPConfig per address string, loaded lazily from '<ip>.yml' inside the given folder and
 * held in a cache until saveCache writes and evicts it. Loading and saving are synchronized on the
 * manager, so concurrent callers share one config object per address.
 */
package de.soldadex.aergia.ip;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class IPManager {

    private final File folder;
    private final Map<String, IPConfig> configCache = new ConcurrentHashMap<>();

    public IPManager(@NotNull File folder) {
        this.folder = folder;
    }

    public synchronized void addPlayerIP(@NotNull String ip, @NotNull Player player) {
        getConfig(ip).addPlayer(player);
    }

    public Set<UUID> getPlayers(@NotNull String ip) {
        return getConfig(ip).getPlayers();
    }

    public synchronized IPConfig getConfig(@NotNull String ip) {
        IPConfig cached = configCache.get(ip);
        if (cached != null) return cached;
        IPConfig ipConfig = new IPConfig(getFile(ip));
        configCache.put(ip, ipConfig);
        return ipConfig;
    }

    public synchronized void saveCache() {
        if (configCache.isEmpty()) return;
        for (String ip : configCache.keySet()) {
            IPConfig config = configCache.get(ip);
            if (config == null)
                continue;
            config.saveData();
            // Because the entry is evicted, the next getConfig for this address rereads the file;
            // ConcurrentHashMap allows keys to be removed while its key set is being iterated.
            configCache.remove(ip);
        }
    }

    public File getFile(String ip) {
        return new File(folder, ip + ".yml");
    }

    public File getFolder() {
        return folder;
    }

}
