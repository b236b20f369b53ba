// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Reads only name, version and main. A missing key becomes the text "null" where Bukkit throws
 * InvalidDescriptionException.
 */
public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(InputStream stream) {
        this(new Yaml(new SafeConstructor(new LoaderOptions())).<Map<?, ?>>load(stream));
    }

    private PluginDescriptionFile(Map<?, ?> map) {
        this(String.valueOf(map.get("name")), String.valueOf(map.get("version")), String.valueOf(map.get("main")));
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }
}
