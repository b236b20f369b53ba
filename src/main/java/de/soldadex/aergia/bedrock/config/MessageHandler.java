package de.soldadex.aergia.bedrock.config;

import de.soldadex.aergia.bedrock.misc.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.yaml.snakeyaml.Yaml;

/**
 * Holds the texts of one language file, &lt;folder&gt;&lt;language&gt;.yml in the data folder, copied
 * there from the same path in the jar when missing. Nested keys are flattened to dotted paths.
 */
public class MessageHandler {

    private static final String DEFAULT_LANGUAGE = "german";

    private final JavaPlugin plugin;
    private final String folder;
    private String language = DEFAULT_LANGUAGE;
    private final Map<String, String> messages = new HashMap<>();

    /**
     * @param folder the folder of the language files inside the jar and the data folder, e.g.
     *               "languages/"
     */
    public MessageHandler(@NotNull JavaPlugin plugin, @NotNull String folder) {
        this.plugin = plugin;
        this.folder = folder;
    }

    /**
     * Switches to the given language and reads its file, unless it is the current one already.
     */
    public void setDefaultLanguage(@NotNull String language) {
        if (!language.equalsIgnoreCase(this.language)) {
            this.language = language;
            reload();
        }
    }

    /**
     * Reads the language file again. A language without a file falls back to the default one.
     */
    public void reload() {
        String resource = folder + language + ".yml";
        File file = FileUtil.initFile(plugin, new File(plugin.getDataFolder(), resource), resource);
        if (!file.exists() && !language.equals(DEFAULT_LANGUAGE)) {
            plugin.getLogger().warning("Language '" + language + "' not found, using " + DEFAULT_LANGUAGE);
            language = DEFAULT_LANGUAGE;
            reload();
            return;
        }
        messages.clear();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            if (root instanceof Map<?, ?> map) {
                flatten("", map);
            }
        } catch (IOException | RuntimeException e) {
            plugin.getLogger().log(Level.WARNING, "Couldn't read language file " + file, e);
        }
    }

    private void flatten(String prefix, Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String path = prefix + entry.getKey();
            if (entry.getValue() instanceof Map<?, ?> child) {
                flatten(path + ".", child);
            } else if (entry.getValue() != null) {
                messages.put(path, String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * @return the text at the path, or null when the file lacks it
     */
    public @Nullable String getMessage(@NotNull String path) {
        return messages.get(path);
    }
}
