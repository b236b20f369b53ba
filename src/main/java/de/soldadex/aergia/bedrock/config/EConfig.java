package de.soldadex.aergia.bedrock.config;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

/**
 * A YAML file with its configuration. The file is created when missing and carries the version
 * of its layout under {@link #VERSION_KEY}.
 */
public abstract class EConfig {

    public static final String VERSION_KEY = "configVersion";

    private final File file;
    protected final FileConfiguration config;

    public EConfig(@NotNull File file, int version) {
        this.file = file;
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.getLogger("bedrock").log(Level.WARNING, "Couldn't create " + file, e);
            }
        }
        this.config = YamlConfiguration.loadConfiguration(file);
        initValue(VERSION_KEY, version);
    }

    /**
     * Writes the default values where the file lacks them and saves it. By default there are no
     * values beyond the version key, so only the file is saved.
     */
    public void initialize() {
        save();
    }

    /**
     * Reads the values from the configuration.
     */
    public abstract void load();

    /**
     * Sets the value only where the path has none yet.
     */
    public void initValue(@NotNull String path, Object value) {
        if (!config.isSet(path)) {
            config.set(path, value);
        }
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            Logger.getLogger("bedrock").log(Level.WARNING, "Couldn't save " + file, e);
        }
    }

    public @NotNull File getFile() {
        return file;
    }
}
