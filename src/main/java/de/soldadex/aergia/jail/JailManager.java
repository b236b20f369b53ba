package de.soldadex.aergia.jail;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.util.ConsoleUtil;
import de.soldadex.aergia.util.DateUtil;
import de.soldadex.aergia.util.TeleportUtil;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Holds the jails (one sub-folder of the jails folder each) and which cell each prisoner is in,
 * and sends players to jail and frees them.
 */
public class JailManager {

    private final File folder;
    private final Map<StringIgnoreCase, Jail> jails = new HashMap<>();
    // Filled while the cells load, so it must exist before the jails are read
    private final Map<UUID, Map.Entry<Jail, JailCell>> cachedPlayers = new HashMap<>();
    private final Random random = new Random();

    public JailManager(@NotNull File folder) {
        this.folder = folder;
        File[] folders = folder.listFiles(File::isDirectory);
        if (folders == null) {
            return;
        }
        for (File jailFolder : folders) {
            jails.put(new StringIgnoreCase(jailFolder.getName()), new Jail(this, jailFolder));
        }
    }

    /**
     * Creates a jail without cells, with its folder.
     */
    public @NotNull Jail createJail(@NotNull String name) {
        Jail jail = new Jail(this, new File(folder, name));
        jails.put(new StringIgnoreCase(name), jail);
        return jail;
    }

    /**
     * Deletes the jail with all its cells, unless one of its cells holds an online prisoner.
     *
     * @return false if the jail is unknown or holds an online prisoner
     */
    public boolean deleteJail(@NotNull String name) {
        Jail jail = getJail(name);
        if (jail == null) {
            return false;
        }
        for (JailCell cell : jail.getCells().values()) {
            for (UUID uuid : cell.getCurrentPrisoners()) {
                EPlayer prisoner = Aergia.inst().getEPlayerCache().getByUniqueIdIfCached(uuid);
                if (prisoner != null && prisoner.isOnline()) {
                    return false;
                }
            }
        }
        jail.deleteAllCells();
        File[] rest = jail.getFolder().listFiles();
        if (rest != null) {
            for (File file : rest) {
                file.delete();
            }
        }
        jail.getFolder().delete();
        jails.remove(new StringIgnoreCase(name));
        return true;
    }

    /**
     * Sends the player back into their cell, or into the emptiest cell of a random jail when they
     * have none. Without any jail cell the player is freed.
     */
    public void sendToJail(@NotNull EPlayer player, long duration) {
        Map.Entry<Jail, JailCell> entry = cachedPlayers.get(player.getUniqueId());
        if (entry != null) {
            sendToJail(player, entry.getKey(), duration, entry.getValue());
            return;
        }
        try {
            sendToJail(player, getRandomJail(), duration);
        } catch (NoSuchElementException e) {
            ConsoleUtil.log("No jail cell found for " + player.getDisplayName() + ", freeing the player");
            freeFromJail(player);
        }
    }

    /**
     * Sends the player into the emptiest cell of the jail.
     *
     * @throws NoSuchElementException if the jail has no cells
     */
    public void sendToJail(@NotNull EPlayer player, @NotNull Jail jail, long duration) {
        sendToJail(player, jail, duration, jail.getEmptiestCell());
    }

    /**
     * Puts the player into the cell for the duration (milliseconds). An offline player only gets the
     * cell and duration; the sentence starts when they join.
     */
    public void sendToJail(@NotNull EPlayer player, @NotNull Jail jail, long duration, @NotNull JailCell cell) {
        UUID uuid = player.getUniqueId();
        Map.Entry<Jail, JailCell> old = cachedPlayers.get(uuid);
        if (old != null) {
            old.getValue().removeCurrentPrisoner(uuid);
        }
        cell.addCurrentPrisoner(uuid);
        cachedPlayers.put(uuid, new AbstractMap.SimpleEntry<>(jail, cell));
        player.setCurrentJailDuration(duration);
        player.setJailSessionStart(System.currentTimeMillis());
        player.setInJail(true);
        if (!player.isOnline()) {
            return;
        }

        // Kept from the first jailing, so a rejoin inside the cell does not overwrite it
        if (player.getPreJailLocation() == null) {
            player.setPreJailLocation(player.getPlayer().getLocation());
        }
        Aergia.inst().initializeJailListener();
        teleport(player, cell.getLocation());
        // A running release timer belongs to an earlier sentence
        player.stopRunningTask("jail");
        player.startRemainingJailDurationTask();
        player.sendMessage(PLAYER_SENT_TO_JAIL.message(DateUtil.formatDateDiff(System.currentTimeMillis() + duration), jail.getName()));
    }

    /**
     * A player whose EPlayer is still being created (jailed again or freed from its constructor) is
     * teleported a tick later: the teleport event would otherwise ask the cache for that EPlayer,
     * which does not hold it yet, and create another one.
     */
    private void teleport(EPlayer player, Location location) {
        if (Aergia.inst().getEPlayerCache().getByUniqueIdIfCached(player.getUniqueId()) != null) {
            TeleportUtil.teleportDirect(player, location);
            return;
        }
        new BukkitRunnable() {
            @Override
            public void run() {
                if (player.isOnline()) {
                    TeleportUtil.teleportDirect(player, location);
                }
            }
        }.runTask(Aergia.inst());
    }

    /**
     * Frees the player: an online player goes back to where they were before the jail, an offline
     * one keeps that location for the next join.
     */
    public void freeFromJail(@NotNull EPlayer player) {
        UUID uuid = player.getUniqueId();
        Map.Entry<Jail, JailCell> entry = cachedPlayers.remove(uuid);
        if (entry != null) {
            entry.getValue().removeCurrentPrisoner(uuid);
        }
        player.stopRunningTask("jail");
        player.setCurrentJailDuration(-1);
        player.setInJail(false);
        if (!player.isOnline()) {
            return;
        }
        Location preJailLocation = player.getPreJailLocation();
        if (preJailLocation != null) {
            teleport(player, preJailLocation);
            player.setPreJailLocation(null);
        }
        player.sendMessage(PLAYER_FREED_FROM_JAIL.message());
    }

    public void saveAll() {
        for (Jail jail : jails.values()) {
            jail.saveAll();
        }
    }

    public @NotNull Map<StringIgnoreCase, Jail> getJails() {
        return jails;
    }

    public @Nullable Jail getJail(@NotNull String name) {
        return jails.get(new StringIgnoreCase(name));
    }

    public @Nullable Jail getJail(@NotNull EPlayer player) {
        Map.Entry<Jail, JailCell> entry = cachedPlayers.get(player.getUniqueId());
        return entry == null ? null : entry.getKey();
    }

    public @Nullable JailCell getJailCell(@NotNull EPlayer player) {
        Map.Entry<Jail, JailCell> entry = cachedPlayers.get(player.getUniqueId());
        return entry == null ? null : entry.getValue();
    }

    /**
     * @return a random jail that has at least one cell
     * @throws NoSuchElementException if there is none
     */
    public @NotNull Jail getRandomJail() {
        List<Jail> withCells = new ArrayList<>();
        for (Jail jail : jails.values()) {
            if (jail.getSize() > 0) {
                withCells.add(jail);
            }
        }
        if (withCells.isEmpty()) {
            throw new NoSuchElementException("There are no jails with cells");
        }
        return withCells.get(random.nextInt(withCells.size()));
    }

    /**
     * @return the prisoners (also offline ones) with their jail and cell
     */
    public @NotNull Map<UUID, Map.Entry<Jail, JailCell>> getCachedPlayers() {
        return cachedPlayers;
    }

}
