/*
 * In-memory model of one jail, backed by a folder whose name is the jail's name and whose files
 * each hold one cell. Cells are kept in a map keyed by id. The center, an average of the cells'
 * block coordinates, is recomputed after each create or delete so it stays in step with the map.
 * Deleting a cell also drops its prisoners from the manager's cached players map, but only when
 * none of them is online.
 */
package de.soldadex.aergia.jail;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.misc.FileUtil;
import de.soldadex.aergia.player.EPlayer;
import de.soldadex.aergia.player.EPlayerCache;
import de.soldadex.aergia.util.ConsoleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jail {

    private final JailManager jailManager;
    private final String name;
    private final File folder;
    private final Map<Integer, JailCell> cells = new HashMap<>();
    private Location center;

    public Jail(@NotNull JailManager jailManager, @NotNull File folder) {
        this.jailManager = jailManager;
        this.name = folder.getName();
        this.folder = folder;

        // A missing folder is created, and the jail then starts with no cells and a null center.
        if (!folder.exists()) {
            folder.mkdir();
            return;
        }

        double x = 0, y = 0, z = 0;
        // Each file becomes a cell; a file that fails to parse or names an unloaded world is
        // logged and skipped, so the remaining files still load.
        for (File file : FileUtil.getFilesForFolder(folder)) {
            try {
                JailCell cell = new JailCell(jailManager, this, file);
                cells.put(cell.getId(), cell);

                Location location = cell.getLocation();
                x += location.getBlockX();
                y += location.getBlockY();
                z += location.getBlockZ();
            } catch (Exception ex) {
                ConsoleUtil.log("Erroneous jail cell file '" + file.getName() + "' inside '" + name + "' found: " + ex.getMessage());
            }
        }

        int size = cells.size();
        if (size == 0) return;
        // The center is the average of the block coordinates, with no world; for example, cells at
        // x 0 and x 3 give a center x of 1.5.
        center = new Location(null, x / size, y / size, z / size);
    }

    public void calculateCenter() {
        if (cells.isEmpty()) {
            center = null;
            return;
        }

        double x = 0, y = 0, z = 0;
        int size = cells.size();
        for (JailCell cell : cells.values()) {
            Location location = cell.getLocation();
            x += location.getBlockX();
            y += location.getBlockY();
            z += location.getBlockZ();
        }

        center = new Location(null, x / size, y / size, z / size);
    }

    @NotNull
    public JailCell createCell(@NotNull Location location) {
        // Takes the lowest free id, so with cells 0, 1 and 3 the new cell gets id 2 and the file
        // 2.yml.
        int id = getUnusedCellId();
        JailCell jailCell = new JailCell(this, new File(folder, id + ".yml"), id, location);
        cells.put(id, jailCell);
        calculateCenter();
        return jailCell;
    }

    public boolean deleteAllCells() {
        boolean allDeleted = true;
        // deleteCell removes from the map, so iterate over a copy of the keys
        for (int id : new ArrayList<>(cells.keySet()))
            if (!deleteCell(id))
                allDeleted = false;
        return allDeleted;
    }

    public boolean deleteCell(int id) {
        JailCell cell = cells.get(id);
        if (cell == null) return false;

        EPlayerCache playerCache = Aergia.inst().getEPlayerCache();
        Set<UUID> currentPrisoners = cell.getCurrentPrisoners();

        // Every prisoner is checked before anything is removed, so a refusal leaves the cell, its
        // file and the cache untouched.
        for (UUID uuid : currentPrisoners) {
            EPlayer player = playerCache.getByUniqueIdIfCached(uuid);
            if (player != null && player.isOnline()) return false;
        }

        // Past the check, the prisoners are dropped from the manager's lookup, then the cell
        // leaves the map, the center is recomputed and the file is deleted.
        for (UUID uuid : currentPrisoners)
            jailManager.getCachedPlayers().remove(uuid);

        cells.remove(id);
        calculateCenter();
        cell.getFile().delete();
        return true;
    }

    public void saveAll() {
        for (JailCell cell : cells.values())
            cell.saveCell();
    }

    @NotNull
    public JailCell getEmptiestCell() {
        if (cells.isEmpty()) throw new NoSuchElementException("The jail contains no cells");

        JailCell emptiestCell = null;
        // Strict less-than keeps the first cell met among ties, and a HashMap has no fixed order,
        // so a tie may resolve to any of the tied cells.
        for (JailCell cell : cells.values())
            if (emptiestCell == null || cell.getCurrentPrisonersAmount() < emptiestCell.getCurrentPrisonersAmount())
                emptiestCell = cell;

        return emptiestCell;
    }

    public int getUnusedCellId() {
        // A linear scan from 0 upward, so freed ids are reused before higher ones.
        int id = 0;
        while (getCell(id) != null) id++;
        return id;
    }

    /**
     * Called while a cell is loading, before it is added to the map: an id that is already taken,
     * for example when 1.yml and 01.yml both parse to 1, is replaced by the lowest unused id.
     */
    protected int getCellId(int def) {
        if (getCell(def) == null) {
            return def;
        } else {
            int unused = getUnusedCellId();
            ConsoleUtil.log("Loaded cell id " + def + " inside '" + name + "' is already used. Using " + unused + " instead");
            return unused;
        }
    }

    // -- Getters -- //

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public File getFolder() {
        return folder;
    }

    @Nullable
    public JailCell getCell(int id) {
        return cells.get(id);
    }

    @NotNull
    public Map<Integer, JailCell> getCells() {
        // Live map; changes made through it do not recompute the center.
        return cells;
    }

    public int getSize() {
        return cells.size();
    }

    public Location getCenter() {
        return center;
    }

}
