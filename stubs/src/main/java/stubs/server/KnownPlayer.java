// Stand-in server part: a player the server knows, whether online or not.
package stubs.server;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the server keeps of a player across sessions: name, operator status, granted permissions
 * and where the player left. A player never seen has no name.
 */
public class KnownPlayer implements OfflinePlayer {

    final UUID uuid;
    String name;
    /** Set once the player's first join is complete. */
    boolean played;
    boolean op;
    final Set<String> permissions = new LinkedHashSet<>();
    /** Where the player left, null before the first quit. */
    Location location;

    KnownPlayer(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    @Nullable
    @Override
    public String getName() {
        return name;
    }

    @NotNull
    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPlayedBefore() {
        return played;
    }

    @Nullable
    @Override
    public Player getPlayer() {
        return Bukkit.getPlayer(uuid);
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public boolean isBanned() {
        return name != null && Bukkit.getBanList(BanList.Type.NAME).isBanned(name);
    }
}
