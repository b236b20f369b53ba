// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

import stubs.server.Output;

/**
 * Name bans, case-insensitive, kept in a file of the run folder; an expired ban is dropped when
 * looked up.
 */
public class BanList {

    /**
     * Only NAME exists in this stub; Bukkit's BanList.Type also has IP.
     */
    public enum Type {
        NAME
    }

    private final File file;
    private final Map<String, BanEntry> entries = new LinkedHashMap<>();

    public BanList(File file) {
        this.file = file;
        // Bans are read here from a YAML map keyed by lower-cased name, while the game server
        // keeps them in banned-players.json.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            ConfigurationSection section = config.getConfigurationSection(key);
            long expires = section.getLong("expires", -1);
            entries.put(key, new BanEntry(section.getString("reason"), section.getString("source"), expires < 0 ? null : new Date(expires)));
        }
    }

    public BanEntry getBanEntry(String target) {
        String key = target.toLowerCase(Locale.ROOT);
        BanEntry entry = entries.get(key);
        if (entry != null && entry.getExpiration() != null && entry.getExpiration().before(new Date())) {
            entries.remove(key);
            save();
            return null;
        }
        return entry;
    }

    public BanEntry addBan(String target, String reason, Date expires, String source) {
        BanEntry entry = new BanEntry(reason, source, expires);
        entries.put(target.toLowerCase(Locale.ROOT), entry);
        save();
        return entry;
    }

    public boolean isBanned(String target) {
        return getBanEntry(target) != null;
    }

    public void pardon(String target) {
        entries.remove(target.toLowerCase(Locale.ROOT));
        save();
    }

    private void save() {
        YamlConfiguration config = new YamlConfiguration();
        entries.forEach((key, entry) -> {
            config.set(key + ".reason", entry.getReason());
            config.set(key + ".source", entry.getSource());
            config.set(key + ".expires", entry.getExpiration() == null ? null : entry.getExpiration().getTime());
        });
        try {
            config.save(file);
        } catch (IOException e) {
            Output.print("console", "Could not save " + file + ": " + e);
        }
    }
}
