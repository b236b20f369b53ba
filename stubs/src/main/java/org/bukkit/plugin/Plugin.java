// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    Server getServer();

    Logger getLogger();

    InputStream getResource(String filename);

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
