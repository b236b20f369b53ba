// Stand-in server part: a player the server knows, online or not.
package stubs.server;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class KnownPlayer implements OfflinePlayer {

    final UUID uuid;
    // null when looked up by an unknown UUID
    final String name;
    // set once the first join is complete
    boolean played;
    boolean op;
    final Set<String> permissions = new LinkedHashSet<>();
    // where the player left
    Location location;

    KnownPlayer(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPlayedBefore() {
        return played;
    }

    @Override
    public Player getPlayer() {
        return Bukkit.getPlayer(uuid);
    }

    @Override
    public boolean isBanned() {
        return name != null && Bukkit.getBanList(BanList.Type.NAME).isBanned(name);
    }
}
