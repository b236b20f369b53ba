package de.soldadex.aergia.bedrock.compatibility;

import de.soldadex.aergia.bedrock.misc.NumberUtil;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Versions of the server internals, each with the first Minecraft version that uses it, in
 * ascending order.
 */
public enum Internals {

    v1_17_R1("1.17"),
    v1_18_R1("1.18"),
    v1_18_R2("1.18.2"),
    v1_19_R1("1.19"),
    v1_19_R2("1.19.3"),
    v1_19_R3("1.19.4"),
    v1_20_R1("1.20"),
    v1_20_R2("1.20.2"),
    v1_20_R3("1.20.3"),
    v1_20_R4("1.20.5"),
    v1_21_R1("1.21");

    private final int[] since;

    Internals(String since) {
        this.since = parse(since);
    }

    /**
     * Returns this version and every newer one.
     */
    public @NotNull Set<Internals> andHigher() {
        return EnumSet.range(this, values()[values().length - 1]);
    }

    /**
     * Returns the internals of the running server, read from its Bukkit version such as
     * "1.18.2-R0.1-SNAPSHOT". A version newer than all known ones counts as the newest known;
     * null for one older than all of them.
     */
    public static @Nullable Internals current() {
        int[] version = parse(Bukkit.getBukkitVersion().split("-")[0]);
        Internals found = null;
        for (Internals internals : values()) {
            if (compare(version, internals.since) >= 0) {
                found = internals;
            }
        }
        return found;
    }

    /**
     * "1.18.2" gives [1, 18, 2]; missing or malformed parts count as 0.
     */
    private static int[] parse(String version) {
        String[] parts = version.split("\\.");
        int[] numbers = new int[3];
        for (int i = 0; i < Math.min(parts.length, 3); i++) {
            numbers[i] = NumberUtil.parseInt(parts[i], 0);
        }
        return numbers;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }
}
