/*
 * Reads a time zone name and named time values from config. The constructor first runs initialize,
 * which passes default values to initValue and saves. It then runs load, and only after that
 * applies the loaded zone to DateUtil's shared date and time formats. The zone must be loaded
 * before those setTimeZone calls, or the default would be applied instead. Time values are looked
 * up by StringIgnoreCase name, with -1 for an unknown name.
 */
package de.soldadex.aergia.data;

import de.soldadex.aergia.bedrock.config.EConfig;
import de.soldadex.aergia.bedrock.misc.StringIgnoreCase;
import de.soldadex.aergia.util.ConsoleUtil;
import de.soldadex.aergia.util.DateUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;

public class TimeConfig extends EConfig {

    public static final int CONFIG_VERSION = 1;

    /**
     * Used when the config has no "timeZone" entry. TimeZone.getTimeZone returns GMT for an ID it
     * does not recognise.
     */
    private String timeZone = "ECT";
    private final Map<StringIgnoreCase, Long> times = new HashMap<>();

    public TimeConfig(@NotNull File file) {
        super(file, CONFIG_VERSION);
        initialize();
        load();
        // The formats are static fields of DateUtil, so this changes formatting for every caller
        // of DateUtil.
        DateUtil.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone(timeZone));
        DateUtil.TIME_FORMAT.setTimeZone(TimeZone.getTimeZone(timeZone));
    }

    @Override
    public void initialize() {
        initValue("timeZone", timeZone);
        // Default values for the "times" section, which load later reads back.
        initValue("times.day", 0L);
        initValue("times.noon", 6000L);
        initValue("times.night", 12500L);
        initValue("times.midnight", 18000L);
        initValue("times.sunrise", 23000L);
        super.save();
    }

    @Override
    public void load() {
        timeZone = config.getString("timeZone", timeZone);
        ConfigurationSection section = config.getConfigurationSection("times");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                ConsoleUtil.log("Loading time value '" + key + "'...");
                // The -1 fallback sends missing values into the check below. 0 is a valid value,
                // as the "day" default shows, so only negative values are skipped.
                long value = section.getLong(key, -1);
                if (value < 0) {
                    ConsoleUtil.log("Couldn't load time value '" + key + "': Illegal value");
                    continue;
                }
                times.put(new StringIgnoreCase(key), value);
            }
        }
        ConsoleUtil.logCentered("Loaded " + times.size() + " time values");
    }

    public String getTimeZone() {
        return timeZone;
    }

    public long getValue(@NotNull String time) {
        return getValue(new StringIgnoreCase(time));
    }

    public long getValue(@NotNull StringIgnoreCase time) {
        // Returns -1 for an unknown name. That cannot be confused with a loaded value, since load
        // keeps only values of 0 or more.
        return times.containsKey(time) ? times.get(time) : -1;
    }

    public @NotNull Set<StringIgnoreCase> getTimes() {
        return times.keySet();
    }

}
