// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

/**
 * Only the server's loader creates a plug-in ({@link #create}), so its description and data
 * folder are set from the constructor on.
 */
public abstract class JavaPlugin implements Plugin {

    private static final ThreadLocal<Object[]> LOADING = new ThreadLocal<>();

    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;
    private boolean enabled;

    public JavaPlugin() {
        Object[] loading = LOADING.get();
        if (loading == null) {
            throw new IllegalStateException("JavaPlugin requires the server's plugin loader");
        }
        this.description = (PluginDescriptionFile) loading[0];
        this.dataFolder = (File) loading[1];
        this.logger = new PluginLogger(this);
    }

    /**
     * Unlike Paper, where the plug-in's class loader supplies the description and data folder,
     * here they reach the no-argument constructor through this thread-local, which is set only
     * while create runs, so constructing a plug-in any other way throws.
     */
    public static <T extends JavaPlugin> T create(Class<T> main, PluginDescriptionFile description, File dataFolder) throws ReflectiveOperationException {
        LOADING.set(new Object[]{description, dataFolder});
        try {
            return main.getDeclaredConstructor().newInstance();
        } finally {
            LOADING.remove();
        }
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }
}
