// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stubs.server.Output;

/**
 * Bans by name or IP address, case-insensitive, kept in a file of the run folder. An expired ban
 * is dropped when it is looked up.
 */
public class BanList {

    public enum Type {
        NAME, IP
    }

    private final File file;
    private final Map<String, BanEntry> entries = new LinkedHashMap<>();

    public BanList(@NotNull File file) {
        this.file = file;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            ConfigurationSection section = config.getConfigurationSection(key);
            long expires = section.getLong("expires", -1);
            entries.put(key, new BanEntry(section.getString("target"), section.getString("reason"), section.getString("source"),
                    new Date(section.getLong("created")), expires < 0 ? null : new Date(expires)));
        }
    }

    /**
     * @return the ban of that target, null when it is not banned (any more)
     */
    @Nullable
    public BanEntry getBanEntry(@NotNull String target) {
        String key = target.toLowerCase(Locale.ROOT);
        BanEntry entry = entries.get(key);
        if (entry != null && entry.getExpiration() != null && entry.getExpiration().before(new Date())) {
            entries.remove(key);
            save();
            return null;
        }
        return entry;
    }

    /**
     * Bans the target, replacing an earlier ban of it.
     *
     * @param expires null for a permanent ban
     * @param source  who banned, null for the server
     */
    @NotNull
    public BanEntry addBan(@NotNull String target, @Nullable String reason, @Nullable Date expires, @Nullable String source) {
        BanEntry entry = new BanEntry(target, reason, source == null ? "Server" : source, new Date(), expires);
        entries.put(target.toLowerCase(Locale.ROOT), entry);
        save();
        return entry;
    }

    @NotNull
    public Set<BanEntry> getBanEntries() {
        new LinkedHashSet<>(entries.keySet()).forEach(this::getBanEntry);
        return new LinkedHashSet<>(entries.values());
    }

    public boolean isBanned(@NotNull String target) {
        return getBanEntry(target) != null;
    }

    public void pardon(@NotNull String target) {
        if (entries.remove(target.toLowerCase(Locale.ROOT)) != null) {
            save();
        }
    }

    private void save() {
        YamlConfiguration config = new YamlConfiguration();
        entries.forEach((key, entry) -> {
            ConfigurationSection section = config.createSection(key);
            section.set("target", entry.getTarget());
            section.set("reason", entry.getReason());
            section.set("source", entry.getSource());
            section.set("created", entry.getCreated().getTime());
            section.set("expires", entry.getExpiration() == null ? null : entry.getExpiration().getTime());
        });
        try {
            config.save(file);
        } catch (IOException e) {
            Output.print("console", "Could not save " + file + ": " + e);
        }
    }
}
