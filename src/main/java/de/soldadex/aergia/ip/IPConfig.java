/*
 * Per-address storage file listing the UUIDs of players seen on that address; the constructor
 * loads any existing data at once through the container's default load process.
 */
package de.soldadex.aergia.ip;

import de.soldadex.aergia.bedrock.config.storage.Nullability;
import de.soldadex.aergia.bedrock.config.storage.StorageData;
import de.soldadex.aergia.bedrock.config.storage.StorageDataContainer;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class IPConfig extends StorageDataContainer {

    public static final int CONFIG_VERSION = 1;

    /**
     * Stored as a HashSet of UUID values, so adding the same player twice keeps a single entry.
     */
    @StorageData(type = HashSet.class, valueTypes = {UUID.class}, nullability = Nullability.IGNORE)
    private final Set<UUID> players = new HashSet<>();

    public IPConfig(@NotNull File file) {
        super(file, CONFIG_VERSION);
        defaultLoadProcess();
    }

    public void addPlayer(@NotNull Player player) {
        players.add(player.getUniqueId());
    }

    public Set<UUID> getPlayers() {
        return players;
    }

}
