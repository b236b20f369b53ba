/*
 * Loads kick reason messages from the "reasons" config section into a map keyed by
 * StringIgnoreCase. The constructor runs initialize and then load. Lookups return null for an
 * unknown reason.
 */
package de.soldadex.aergia.data;

import de.soldadex.aergia.bedrock.config.EConfig;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.util.ConsoleUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KickConfig extends EConfig {

    public static final int CONFIG_VERSION = 1;

    /**
     * Reason name to kick message, filled only by load.
     */
    private final Map<StringIgnoreCase, String> kickReasons = new HashMap<>();

    public KickConfig(@NotNull File file) {
        super(file, CONFIG_VERSION);
        initialize();
        load();
    }

    @Override
    public void load() {
        ConfigurationSection section = config.getConfigurationSection("reasons");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                ConsoleUtil.log("Loading kick reason '" + key + "'...");
                // A key whose lookup gives null is logged and left out, so getMessage returns null
                // for it.
                String message = section.getString(key);
                if (message == null) {
                    ConsoleUtil.log("Couldn't load kick reason '" + key + "': Null message");
                    continue;
                }
                kickReasons.put(new StringIgnoreCase(key), message);
            }
        }
        ConsoleUtil.logCentered("Loaded " + kickReasons.size() + " kick reasons");
    }

    public @Nullable String getMessage(@NotNull String reason) {
        return getMessage(new StringIgnoreCase(reason));
    }

    /**
     * Returns null when the reason was not loaded.
     */
    public @Nullable String getMessage(@NotNull StringIgnoreCase reason) {
        return kickReasons.get(reason);
    }

    /**
     * Returns the live key set of the map, not a copy.
     */
    public @NotNull Set<StringIgnoreCase> getReasons() {
        return kickReasons.keySet();
    }

}
