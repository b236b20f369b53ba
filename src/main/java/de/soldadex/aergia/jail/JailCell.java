/*
 * One cell of a jail, stored in its own YAML file named by its numeric id, with a location and the
 * UUIDs of its current prisoners. Loading parses the file and registers each prisoner in the
 * manager's cached players map under this jail and cell, and saveCell writes the same two keys
 * back.
 */
package de.soldadex.aergia.jail;

import de.soldadex.aergia.bedrock.config.ConfigUtil;
import de.soldadex.aergia.bedrock.config.EConfig;
import de.soldadex.aergia.util.ConsoleUtil;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.jetbrains.annotations.NotNull;

public class JailCell extends EConfig {

    public static final int CONFIG_VERSION = 1;

    /**
     * Assigned only by the loading constructor; the other constructor leaves it unset.
     */
    private JailManager jailManager;
    private final Jail jail;
    private final int id;
    private Location location;
    private final Set<UUID> currentPrisoners = new HashSet<>();

    public JailCell(@NotNull JailManager jailManager, @NotNull Jail jail, File file) {
        super(file, CONFIG_VERSION);
        this.jailManager = jailManager;
        this.jail = jail;
        // The id comes from the file name with '.yml' removed. A non-numeric name throws
        // NumberFormatException, which the Jail constructor catches and logs, and getCellId swaps
        // out an id that is already taken.
        this.id = jail.getCellId(Integer.parseInt(file.getName().replace(".yml", "")));
        load();
    }

    /**
     * Used for new cells: the id and location are passed in and the file is not read.
     */
    protected JailCell(@NotNull Jail jail, @NotNull File file, int id, @NotNull Location location) {
        super(file, CONFIG_VERSION);
        this.jail = jail;
        this.id = id;
        this.location = location;
    }

    @Override
    public void load() {
        Map<String, Object> map = ConfigUtil.getMap(config, "location");
        // Throwing here rejects the whole cell when its saved world is not loaded, so the Jail
        // skips it.
        if (map.containsKey("world") && Bukkit.getWorld((String) map.get("world")) == null)
            throw new IllegalArgumentException("World is unloaded");

        this.location = Location.deserialize(map);
        List<String> prisonerIds = config.getStringList("currentPrisoners");
        for (String prisonerId : prisonerIds) {
            try {
                UUID uuid = UUID.fromString(prisonerId);
                currentPrisoners.add(uuid);
                // A UUID listed in several cells ends up mapped to the last cell loaded, because
                // put replaces the earlier entry.
                jailManager.getCachedPlayers().put(uuid, new AbstractMap.SimpleEntry<>(jail, this));
            } catch (IllegalArgumentException ignored) {
                ConsoleUtil.log("Prisoner '" + prisonerId + "' in cell '" + id + "' couldn't be identified");
            }
        }
    }

    public void saveCell() {
        // Writes the same keys that load reads.
        config.set("location", location.serialize());

        List<String> prisoners = new ArrayList<>(currentPrisoners.size());
        for (UUID prisoner : currentPrisoners)
            prisoners.add(prisoner.toString());

        config.set("currentPrisoners", prisoners);
        super.save();
    }

    // -- Getter & Setter -- //

    @NotNull
    public Jail getJail() {
        return jail;
    }

    public int getId() {
        return id;
    }

    @NotNull
    public Location getLocation() {
        return location;
    }

    public void setLocation(@NotNull Location location) {
        this.location = location;
    }

    public Set<UUID> getCurrentPrisoners() {
        return currentPrisoners;
    }

    public int getCurrentPrisonersAmount() {
        return currentPrisoners.size();
    }

    /**
     * Changes only this cell's set, not the manager's cached players map, and reaches disk only on
     * the next saveCell.
     */
    public void addCurrentPrisoner(@NotNull UUID uuid) {
        currentPrisoners.add(uuid);
    }

    public void removeCurrentPrisoner(@NotNull UUID uuid) {
        currentPrisoners.remove(uuid);
    }

}
