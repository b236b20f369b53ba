package de.soldadex.aergia.warp;

import de.soldadex.aergia.bedrock.misc.FileUtil;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.util.ConsoleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WarpManager {

    public static final String WARP_PERM_PREFIX = "aergia.cmd.warp.";

    private final Map<StringIgnoreCase, WarpConfig> warps = new HashMap<>();
    private final File folder;

    public WarpManager(@NotNull File folder) {
        this.folder = folder;
        reloadWarps();
    }

    /**
     * Loads all warps from the given warp folder.
     */
    public void reloadWarps() {
        // Clearing first drops warps whose files were deleted since the last load.
        warps.clear();
        for (File file : FileUtil.getFilesForFolder(folder)) {
            if (!file.getName().endsWith(".yml")) continue;
            ConsoleUtil.log("Loading warp file " + file.getName() + "...");
            WarpConfig warpConfig = new WarpConfig(file);
            String name = warpConfig.getName();
            // Files lacking a name or location are skipped but left on disk. Names that differ
            // only in case share one key, so the later file replaces the earlier.
            if (name != null && warpConfig.getLocation() != null) {
                warps.put(new StringIgnoreCase(name), warpConfig);
            }
        }
        ConsoleUtil.logCentered("Loaded " + warps.size() + " warps");
    }

    /**
     * @return The warp representing a certain name.
     */
    @Nullable
    public Location getWarp(@NotNull String name) {
        WarpConfig config = warps.get(new StringIgnoreCase(name));
        return config == null ? null : config.getLocation();
    }

    /**
     * Sets a warp with a certain name at a certain location.
     */
    public void setWarp(@NotNull String name, @NotNull Location loc) {
        // "spawn" in any case also moves the world's spawn point.
        if (name.equalsIgnoreCase("spawn")) loc.getWorld().setSpawnLocation(loc);
        // Replaces any loaded warp whose name matches ignoring case.
        warps.put(new StringIgnoreCase(name), new WarpConfig(name, loc));
    }

    /**
     * Deletes a warp.
     *
     * @param name The name without upper case or lower case.
     */
    public boolean removeWarp(@NotNull String name) {
        StringIgnoreCase key = new StringIgnoreCase(name);
        WarpConfig config = warps.get(key);
        if (config == null) return false;
        File file = config.getFile();
        // The entry is removed only after its file is gone, so a failed delete keeps the warp
        // loaded and returns false.
        if (!file.delete()) {
            ConsoleUtil.log("Couldn't delete warp file '" + file.getName() + "'");
            return false;
        } else {
            warps.remove(key);
            return true;
        }
    }

    /**
     * Deletes a warp.
     *
     * @param name The name without upper case or lower case.
     */
    public boolean removeWarp(@NotNull ESender sender, @NotNull String name) {
        StringIgnoreCase key = new StringIgnoreCase(name);
        WarpConfig config = warps.get(key);
        if (config == null) return false;

        // The permission is checked with the name as given, not the stored spelling. Unknown and
        // denied warps both return false.
        if (!sender.hasPermission(WARP_PERM_PREFIX + name)) return false;

        File file = config.getFile();
        if (!file.delete()) {
            ConsoleUtil.log("Couldn't delete warp file '" + file.getName() + "'");
            return false;
        } else {
            warps.remove(key);
            return true;
        }
    }

    /**
     * @return The spawn. This can be null if nothing was configured.
     */
    @Nullable
    public Location getSpawn() {
        return getWarp("spawn");
    }

    /**
     * See {@link #getSpawn()}.
     * This calls {@link #removeWarp(String)} if the value is null.
     */
    public void setSpawn(@Nullable Location location) {
        if (location == null) {
            // If no spawn exists, this does nothing.
            removeWarp("spawn");
        } else {
            setWarp("spawn", location);
        }
    }

    /**
     * @return True if there are no warps. Useful before getting the warp list, so you can inform the sender.
     */
    public boolean isEmpty() {
        return warps.isEmpty();
    }

    /**
     * @return The amount of warps that are currently available
     */
    public int getAmount() {
        return warps.size();
    }

    /**
     * @return The names of all warps.
     */
    @NotNull
    public List<String> getList() {
        List<String> keys = new ArrayList<>();
        for (StringIgnoreCase stringIgnoreCase : warps.keySet()) keys.add(stringIgnoreCase.string());
        // Names keep their stored case, and sorting ignores case, so "Alpha" comes before "beta".
        keys.sort(String.CASE_INSENSITIVE_ORDER);
        return keys;
    }

    /**
     * @return The names of all warps the sender has permission for.
     */
    @NotNull
    public List<String> getList(@NotNull ESender sender) {
        List<String> keys = new ArrayList<>();
        for (StringIgnoreCase stringIgnoreCase : warps.keySet()) {
            // The permission is per stored name, e.g. aergia.cmd.warp.Home for a warp saved as
            // "Home".
            if (!sender.hasPermission(WARP_PERM_PREFIX + stringIgnoreCase.string())) continue;
            keys.add(stringIgnoreCase.string());
        }
        keys.sort(String.CASE_INSENSITIVE_ORDER);
        return keys;
    }
}
