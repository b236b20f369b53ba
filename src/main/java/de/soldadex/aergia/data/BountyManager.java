/*
 * Keeps the bounties players have placed on other players, both in memory and in the "bounties"
 * config section. Each bounty is recorded twice. bounties is grouped by target and offeredBounties
 * is grouped by the offering player, and setBounty, removeBounty and resetBounties update both.
 * load runs from the constructor. It fills both maps from the same entries, while saveData writes
 * only the target-grouped map, in the shape load reads. The lookup methods return -1 to mean that
 * no such bounty exists.
 */
package de.soldadex.aergia.data;

import de.soldadex.aergia.bedrock.config.EConfig;
import de.soldadex.aergia.util.ConsoleUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Range;

public class BountyManager extends EConfig {

    /**
     * Passed to the superclass constructor together with the file.
     */
    public static final int CONFIG_VERSION = 1;

    /**
     * Target UUID to a map of offering player UUID to amount. This is the map that saveData
     * writes.
     */
    private final Map<UUID, Map<UUID, Double>> bounties = new HashMap<>();
    /**
     * Reverse index of offering player UUID to a map of target UUID to amount. It is never saved,
     * and load rebuilds it from the same entries as bounties.
     */
    private final Map<UUID, Map<UUID, Double>> offeredBounties = new HashMap<>();

    public BountyManager(File file) {
        super(file, CONFIG_VERSION);
        // Loading at construction fills both maps before any lookup can run.
        load();
    }

    @Override
    public void load() {
        ConfigurationSection section = config.getConfigurationSection("bounties");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                UUID target;
                try {
                    // A key that is not a UUID is logged and skipped, so one bad target does not
                    // stop the others from loading.
                    target = UUID.fromString(key);
                } catch (IllegalArgumentException ignored) {
                    ConsoleUtil.log("Couldn't load player bounties for '" + key + "': Key is no UUID");
                    continue;
                }
                ConfigurationSection bountiesSection = section.getConfigurationSection(key);
                if (bountiesSection == null) {
                    ConsoleUtil.log("Couldn't load player bounties for '" + key + "': Null section");
                    continue;
                }
                Map<UUID, Double> targetBounties = new HashMap<>();
                for (String offeredBy : bountiesSection.getKeys(false)) {
                    UUID uuid;
                    try {
                        uuid = UUID.fromString(offeredBy);
                    } catch (IllegalArgumentException ignored) {
                        ConsoleUtil.log("Couldn't load player bounty for '" + key + "' by '" + offeredBy + "': Key is no UUID");
                        continue;
                    }
                    // The -1 fallback sends a missing value into the check below. Zero and
                    // negative amounts are rejected as well, so 0 or -5 is skipped and 0.01 is
                    // kept.
                    double bounty = bountiesSection.getDouble(offeredBy, -1);
                    if (bounty <= 0) {
                        ConsoleUtil.log("Couldn't load player bounty for '" + key + "' by '" + offeredBy + "': Illegal value");
                        continue;
                    }
                    targetBounties.put(uuid, bounty);
                    // The same entry is mirrored into the offerer index, so both maps hold the
                    // same amount.
                    offeredBounties.computeIfAbsent(uuid, k -> new HashMap<>()).put(target, bounty);
                }
                // A target whose entries all failed gets no empty map. hasBounties and getBounties
                // then treat it as unknown.
                if (!targetBounties.isEmpty()) {
                    bounties.put(target, targetBounties);
                }
            }
        }
        // The count is the number of targets, not the number of individual bounties.
        ConsoleUtil.logCentered("Loaded " + bounties.size() + " player bounties");
    }

    public void saveData() {
        // Builds a target UUID string to offerer UUID string to amount map, the same nesting that
        // load parses back.
        Map<String, Object> serialized = new HashMap<>(bounties.size());
        bounties.forEach((target, map) -> {
            Map<String, Object> serializedEntry = new HashMap<>(map.size());
            map.forEach((uuid, bounty) -> serializedEntry.put(uuid.toString(), bounty));
            serialized.put(target.toString(), serializedEntry);
        });
        // The whole section is set from the map in one step before the file is saved.
        config.set("bounties", serialized);
        save();
    }

    /**
     * Returns the live map, not a copy. Callers that change it must keep offeredBounties in step
     * themselves.
     */
    public @NotNull Map<UUID, Map<UUID, Double>> getBounties() {
        return bounties;
    }

    public @Nullable Map<UUID, Double> getBounties(@NotNull UUID target) {
        return bounties.get(target);
    }

    /**
     * Returns -1 when the target has no map or the offerer has no entry in it. Amounts kept by
     * load are always positive, so -1 cannot be a real amount.
     */
    public double getBounty(@NotNull UUID target, @NotNull UUID offeredBy) {
        Map<UUID, Double> targetBounties = bounties.get(target);
        if (targetBounties == null) {
            return -1;
        }
        Double bounty = targetBounties.get(offeredBy);
        return bounty == null ? -1 : bounty;
    }

    /**
     * Adds up every offerer's amount, so 100 and 250.5 give 350.5. A target with no map gives 0.
     */
    public double getTotalBounty(@NotNull UUID target) {
        Map<UUID, Double> targetBounties = bounties.get(target);
        double totalBounty = 0;
        if (targetBounties != null) {
            for (double bounty : targetBounties.values()) {
                totalBounty += bounty;
            }
        }
        return totalBounty;
    }

    /**
     * Returns false both for an unknown target and for a map emptied by removeBounty.
     */
    public boolean hasBounties(@NotNull UUID target) {
        Map<UUID, Double> targetBounties = bounties.get(target);
        return targetBounties != null && !targetBounties.isEmpty();
    }

    /**
     * Replaces any earlier amount from the same offerer rather than adding to it: setting 100 and
     * then 50 leaves 50 in both maps.
     */
    public void setBounty(@NotNull UUID target, @NotNull UUID offeredBy, @Range(from = 1, to = Integer.MAX_VALUE) double bounty) {
        bounties.putIfAbsent(target, new HashMap<>());
        bounties.get(target).put(offeredBy, bounty);

        offeredBounties.putIfAbsent(offeredBy, new HashMap<>());
        offeredBounties.get(offeredBy).put(target, bounty);
    }

    /**
     * Returns the removed amount, or -1 if there was none, and deletes the mirrored entry too. The
     * inner maps are kept even when they become empty.
     */
    public double removeBounty(@NotNull UUID target, @NotNull UUID offeredBy) {
        Map<UUID, Double> targetBounties = bounties.get(target);
        if (targetBounties == null) {
            return -1;
        }
        Double removed = targetBounties.remove(offeredBy);
        if (removed == null) {
            return -1;
        }
        double bounty = removed;

        Map<UUID, Double> offered = offeredBounties.get(offeredBy);
        if (offered != null) {
            offered.remove(target);
        }

        return bounty;
    }

    /**
     * Drops every bounty on the target, then uses the removed offerers' UUIDs to delete the
     * matching entries in the reverse index.
     */
    public void resetBounties(@NotNull UUID target) {
        Map<UUID, Double> removed = bounties.remove(target);
        if (removed == null) {
            return;
        }
        for (UUID offeredBy : removed.keySet()) {
            Map<UUID, Double> offered = offeredBounties.get(offeredBy);
            if (offered != null) {
                offered.remove(target);
            }
        }
    }

    /**
     * Live offerer view, or null when the player has never had an entry.
     */
    public @Nullable Map<UUID, Double> getOfferedBounties(@NotNull UUID offeredBy) {
        return offeredBounties.get(offeredBy);
    }

}
