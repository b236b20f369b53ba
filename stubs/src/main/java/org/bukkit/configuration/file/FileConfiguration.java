// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.jetbrains.annotations.NotNull;

/**
 * A configuration that is read from and written to a file.
 */
public abstract class FileConfiguration extends MemorySection {

    /**
     * Writes the configuration, creating missing parent folders.
     */
    public void save(@NotNull File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    /**
     * Replaces the contents with those of the file.
     */
    public void load(@NotNull File file) throws IOException, InvalidConfigurationException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    @NotNull
    public abstract String saveToString();

    /**
     * Replaces the contents with those of the text.
     */
    public abstract void loadFromString(@NotNull String contents) throws InvalidConfigurationException;
}
