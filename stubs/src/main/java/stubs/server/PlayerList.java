// Stand-in server part: joins, quits, kicks and deaths, and every player who ever joined in this run folder.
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
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * The known players (operator status, granted permissions, last location) are kept in
 * {@code players.yml}, so a restarted server still knows them.
 */
public class PlayerList {

    private final File file;
    private final Map<UUID, Player> online = new LinkedHashMap<>();
    private final Map<UUID, KnownPlayer> known = new LinkedHashMap<>();
    private int connections;

    public PlayerList(File file) {
        this.file = file;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            ConfigurationSection section = config.getConfigurationSection(key);
            KnownPlayer player = new KnownPlayer(UUID.fromString(key), section.getString("name"));
            player.played = section.getBoolean("played", false);
            player.op = section.getBoolean("op", false);
            player.permissions.addAll(section.getStringList("permissions"));
            player.location = section.getLocation("location");
            known.put(player.uuid, player);
        }
    }

    public Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        return known.getOrDefault(id, new KnownPlayer(id, null));
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        KnownPlayer player = byName(name);
        return player != null ? player : new KnownPlayer(offlineUniqueId(name), name);
    }

    /**
     * Joins as on a server in offline mode (the UUID follows from the name), where the player left
     * or at the spawn. A banned name is refused.
     */
    public void join(String name, String ip) throws UnknownHostException {
        BanEntry ban = Bukkit.getBanList(BanList.Type.NAME).getBanEntry(name);
        // A name that is already online is refused here, while a Paper server instead disconnects
        // the old session and lets the new login through.
        if (Bukkit.getPlayerExact(name) != null || ban != null) {
            Output.print("console", "Disconnecting " + name + ": " + (ban == null ? "already online" : "banned"));
            if (ban != null) {
                Output.print(name + " disconnected", "You are banned from this server.\nReason: " + ban.getReason()
                        + (ban.getExpiration() == null ? "" : "\nYour ban will be removed on " + ban.getExpiration()));
            }
            return;
        }
        KnownPlayer record = remember(name);
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(ip), 50000 + ++connections);
        Player player = new Player(record.name, record.uuid, address,
                record.location != null ? record.location.clone() : Bukkit.getWorlds().get(0).getSpawnLocation());
        player.setOp(record.op);
        record.permissions.forEach(player::grantPermission);
        online.put(record.uuid, player);
        Output.print("console", record.name + "[" + address + "] logged in");
        PlayerJoinEvent event = new PlayerJoinEvent(player, Component.text(record.name + " joined the game", NamedTextColor.YELLOW));
        event.callEvent();
        record.played = true;
        save();
        if (event.joinMessage() != null) {
            Bukkit.getServer().broadcast(event.joinMessage());
        }
    }

    public void quit(Player player, Component reason) {
        if (online.get(player.getUniqueId()) != player) {
            return;
        }
        if (reason != null) {
            Output.print(player.getName() + " disconnected", reason);
        }
        Output.print("console", player.getName() + " lost connection: "
                + (reason == null ? "Disconnected" : PlainTextComponentSerializer.plainText().serialize(reason)));
        PlayerQuitEvent event = new PlayerQuitEvent(player, Component.text(player.getName() + " left the game", NamedTextColor.YELLOW));
        event.callEvent();
        online.remove(player.getUniqueId());
        remember(player);
        if (event.quitMessage() != null) {
            Bukkit.getServer().broadcast(event.quitMessage());
        }
    }

    /**
     * Dies (killed by {@code getKiller()} if set) and respawns at once, healed and fed.
     */
    public void die(Player player) {
        Player killer = player.getKiller();
        EntityDamageEvent cause = player.getLastDamageCause();
        PlayerDeathEvent death = new PlayerDeathEvent(player, Component.text(player.getName() + (killer != null
                ? " was slain by " + killer.getName() : cause != null ? " died (" + cause.getCause() + ")" : " died")));
        death.callEvent();
        Bukkit.getServer().broadcast(death.deathMessage());
        // Respawn follows death at once, at the first world's spawn; a Paper server waits for the
        // client's respawn request and may use a bed or respawn anchor as the location.
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, Bukkit.getWorlds().get(0).getSpawnLocation());
        respawn.callEvent();
        player.setKiller(null);
        player.setLastDamageCause(null);
        player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        player.setFoodLevel(20);
        player.setLocation(respawn.getRespawnLocation());
    }

    public void disconnectAll() {
        for (Player player : new ArrayList<>(online.values())) {
            Output.print("console", player.getName() + " lost connection: Server closed");
            online.remove(player.getUniqueId());
            remember(player);
        }
    }

    public void setOp(String name, boolean op) {
        KnownPlayer record = remember(name);
        record.op = op;
        if (record.getPlayer() != null) {
            record.getPlayer().setOp(op);
        }
        save();
    }

    public void grantPermission(String name, String permission) {
        KnownPlayer record = remember(name);
        record.permissions.add(permission);
        if (record.getPlayer() != null) {
            record.getPlayer().grantPermission(permission);
        }
        save();
    }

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
