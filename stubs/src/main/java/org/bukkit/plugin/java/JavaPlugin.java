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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of a plug-in's main class. Only the server's loader creates it ({@link #create}), so the
 * description and data folder are there from the constructor on.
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
     * Stand-in for the plug-in class loader: creates the main class with its description and data
     * folder.
     */
    @NotNull
    public static <T extends JavaPlugin> T create(@NotNull Class<T> main, @NotNull PluginDescriptionFile description, @NotNull File dataFolder) throws ReflectiveOperationException {
        LOADING.set(new Object[]{description, dataFolder});
        try {
            return main.getDeclaredConstructor().newInstance();
        } finally {
            LOADING.remove();
        }
    }

    @NotNull
    @Override
    public final String getName() {
        return description.getName();
    }

    @NotNull
    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @NotNull
    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @NotNull
    @Override
    public final Server getServer() {
        return Bukkit.getServer();
    }

    @NotNull
    @Override
    public Logger getLogger() {
        return logger;
    }

    @Nullable
    @Override
    public InputStream getResource(@NotNull String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables (calling onEnable) or disables (calling onDisable) the plug-in when the state
     * changes; the plugin manager calls it.
     */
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

    @Override
    public void onEnable() {
        // A hook: a plug-in without own start-up work has nothing to do here.
    }

    @Override
    public void onDisable() {
        // A hook: a plug-in without own shut-down work has nothing to do here.
    }
}
