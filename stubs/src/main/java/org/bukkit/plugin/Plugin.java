// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A plug-in loaded by the server.
 */
public interface Plugin {

    @NotNull
    String getName();

    @NotNull
    PluginDescriptionFile getDescription();

    @NotNull
    File getDataFolder();

    @NotNull
    Server getServer();

    @NotNull
    Logger getLogger();

    /**
     * @return the resource of that name from the plug-in's class path, or null when there is none
     */
    @Nullable
    InputStream getResource(@NotNull String filename);

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
