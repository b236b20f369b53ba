// Stand-in server part: the online players and every player who ever joined in this run folder.
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Joins, quits, kicks and deaths of players. The known players (name, UUID, operator status,
 * granted permissions, last location) are kept in {@code players.yml} of the run folder, so a
 * restarted server still knows them.
 */
public class PlayerList {

    private final File file;
    private final Map<UUID, Player> online = new LinkedHashMap<>();
    private final Map<UUID, KnownPlayer> known = new LinkedHashMap<>();
    private int connections;

    public PlayerList(@NotNull File file) {
        this.file = file;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            ConfigurationSection section = config.getConfigurationSection(key);
            KnownPlayer player = new KnownPlayer(UUID.fromString(key), section.getString("name"));
            player.played = section.getBoolean("played");
            player.op = section.getBoolean("op");
            player.permissions.addAll(section.getStringList("permissions"));
            player.location = section.getLocation("location");
            known.put(player.uuid, player);
        }
    }

    /**
     * @return the live collection of online players, in the order they joined
     */
    @NotNull
    public Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    @NotNull
    public OfflinePlayer getOfflinePlayer(@NotNull UUID id) {
        KnownPlayer player = known.get(id);
        return player != null ? player : new KnownPlayer(id, null);
    }

    @NotNull
    public OfflinePlayer getOfflinePlayer(@NotNull String name) {
        KnownPlayer player = byName(name);
        return player != null ? player : new KnownPlayer(offlineUniqueId(name), name);
    }

    /**
     * Lets the player join as on a server in offline mode (the UUID follows from the name), at the
     * place it left or at the spawn of the first world. A banned name or IP address is refused.
     *
     * @return the player, null when refused
     */
    @Nullable
    public Player join(@NotNull String name, @NotNull String ip) throws UnknownHostException {
        if (Bukkit.getPlayerExact(name) != null) {
            Output.print("console", name + " is already online");
            return null;
        }
        BanEntry ban = Bukkit.getBanList(BanList.Type.NAME).getBanEntry(name);
        if (ban == null) {
            ban = Bukkit.getBanList(BanList.Type.IP).getBanEntry(ip);
        }
        if (ban != null) {
            Output.print(name + " disconnected", "You are banned from this server.\nReason: " + ban.getReason()
                    + (ban.getExpiration() == null ? "" : "\nYour ban will be removed on " + ban.getExpiration()));
            Output.print("console", "Disconnecting " + name + " (/" + ip + "): banned");
            return null;
        }
        KnownPlayer record = remember(name);
        Location location = record.location != null ? record.location.clone() : Bukkit.getWorlds().get(0).getSpawnLocation();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(ip), 50000 + ++connections);
        Player player = new Player(record.name, record.uuid, address, location);
        player.setOp(record.op);
        record.permissions.forEach(player::grantPermission);
        online.put(record.uuid, player);
        Output.print("console", record.name + "[" + address + "] logged in");
        PlayerJoinEvent event = new PlayerJoinEvent(player, Component.text(record.name + " joined the game", NamedTextColor.YELLOW));
        event.callEvent();
        record.played = true;
        save();
        if (event.joinMessage() != null) {
            Bukkit.broadcast(event.joinMessage());
        }
        return player;
    }

    /**
     * The player leaves; with a reason it was kicked and sees the reason.
     */
    public void quit(@NotNull Player player, @Nullable Component reason) {
        if (online.get(player.getUniqueId()) != player) {
            return;
        }
        Component shown = reason == null ? Component.text("Disconnected") : reason;
        if (reason != null) {
            Output.print(player.getName() + " disconnected", reason);
        }
        Output.print("console", player.getName() + " lost connection: " + PlainTextComponentSerializer.plainText().serialize(shown));
        PlayerQuitEvent event = new PlayerQuitEvent(player, Component.text(player.getName() + " left the game", NamedTextColor.YELLOW));
        event.callEvent();
        online.remove(player.getUniqueId());
        remember(player);
        if (event.quitMessage() != null) {
            Bukkit.broadcast(event.quitMessage());
        }
    }

    /**
     * The player dies (killed by {@code getKiller()} if set) and respawns at once at the spawn of
     * the first world or where the respawn event says, healed and fed.
     */
    public void die(@NotNull Player player) {
        Player killer = player.getKiller();
        PlayerDeathEvent death = new PlayerDeathEvent(player, Component.text(killer == null
                ? player.getName() + " died" : player.getName() + " was slain by " + killer.getName()));
        death.callEvent();
        if (death.deathMessage() != null) {
            Bukkit.broadcast(death.deathMessage());
        }
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, Bukkit.getWorlds().get(0).getSpawnLocation());
        respawn.callEvent();
        player.setKiller(null);
        player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        player.setFoodLevel(20);
        player.setLocation(respawn.getRespawnLocation());
    }

    /**
     * The server closes: every player leaves without events.
     */
    public void disconnectAll() {
        for (Player player : new ArrayList<>(online.values())) {
            Output.print("console", player.getName() + " lost connection: Server closed");
            online.remove(player.getUniqueId());
            remember(player);
        }
    }

    /**
     * Makes the player an operator or no longer one, online or not.
     */
    public void setOp(@NotNull String name, boolean op) {
        KnownPlayer record = remember(name);
        record.op = op;
        Player player = record.getPlayer();
        if (player != null) {
            player.setOp(op);
        }
        save();
    }

    /**
     * Grants the player a permission, online or not, for good.
     */
    public void grantPermission(@NotNull String name, @NotNull String permission) {
        KnownPlayer record = remember(name);
        record.permissions.add(permission);
        Player player = record.getPlayer();
        if (player != null) {
            player.grantPermission(permission);
        }
        save();
    }

    /**
     * @return the known player of that name (any case), created for a name never seen
     */
    private KnownPlayer remember(String name) {
        KnownPlayer record = byName(name);
        if (record == null) {
            record = new KnownPlayer(offlineUniqueId(name), name);
            known.put(record.uuid, record);
        }
        return record;
    }

    private void remember(Player player) {
        KnownPlayer record = known.get(player.getUniqueId());
        record.location = player.getLocation();
        record.op = player.isOp();
        save();
    }

    private KnownPlayer byName(String name) {
        return known.values().stream().filter(player -> name.equalsIgnoreCase(player.name)).findFirst().orElse(null);
    }

    private static UUID offlineUniqueId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void save() {
        YamlConfiguration config = new YamlConfiguration();
        for (KnownPlayer player : known.values()) {
            ConfigurationSection section = config.createSection(player.uuid.toString());
            section.set("name", player.name);
            section.set("played", player.played);
            section.set("op", player.op);
            section.set("permissions", new ArrayList<>(player.permissions));
            section.set("location", player.location);
        }
        try {
            config.save(file);
        } catch (IOException e) {
            Output.print("console", "Could not save " + file + ": " + e);
        }
    }
}
