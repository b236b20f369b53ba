// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
