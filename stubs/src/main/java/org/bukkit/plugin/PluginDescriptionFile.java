// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * What a plug-in's plugin.yml says about it: name, main class and version.
 */
public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;

    /**
     * Reads a plugin.yml.
     *
     * @throws IllegalArgumentException when name or main is missing
     */
    public PluginDescriptionFile(@NotNull InputStream stream) {
        Map<?, ?> map = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        if (map == null || map.get("name") == null || map.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml needs a name and a main class");
        }
        this.name = map.get("name").toString();
        this.main = map.get("main").toString();
        // An unquoted version such as 1.0 is read as a number.
        this.version = String.valueOf(map.get("version"));
    }

    public PluginDescriptionFile(@NotNull String pluginName, @NotNull String pluginVersion, @NotNull String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public String getVersion() {
        return version;
    }

    @NotNull
    public String getMain() {
        return main;
    }
}
