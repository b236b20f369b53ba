package de.soldadex.aergia.bedrock.misc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Copies the resource from the plugin jar to the file if the file does not exist yet; an
     * existing file is left as it is. Missing parent folders are created.
     *
     * @return the given file
     */
    public static @NotNull File initFile(@NotNull JavaPlugin plugin, @NotNull File file, @NotNull String resource) {
        if (file.exists()) {
            return file;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = plugin.getResource(resource)) {
            if (in == null) {
                plugin.getLogger().warning("Resource '" + resource + "' not found in the plugin jar");
            } else {
                Files.copy(in, file.toPath());
            }
        } catch (IOException e) {
            plugin.getLogger().log(Level.WARNING, "Couldn't copy resource '" + resource + "' to " + file, e);
        }
        return file;
    }

    /**
     * Lists the entries of a folder (files and sub-folders) sorted by name; empty when the
     * folder does not exist.
     */
    public static @NotNull List<File> getFilesForFolder(@NotNull File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        list.sort(Comparator.comparing(File::getName));
        return list;
    }
}
