package de.soldadex.aergia.bedrock.plugin;

import de.soldadex.aergia.bedrock.command.ECommandCache;
import de.soldadex.aergia.bedrock.compatibility.CompatibilityHandler;
import de.soldadex.aergia.bedrock.compatibility.Internals;
import de.soldadex.aergia.bedrock.config.BedrockMessage;
import de.soldadex.aergia.bedrock.config.MessageHandler;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of a plugin built on this layer. Subclasses set {@link #settings} in their constructor and
 * call super.onEnable() first in theirs.
 */
public abstract class EPlugin extends JavaPlugin {

    protected EPluginSettings settings = EPluginSettings.builder().build();
    protected CompatibilityHandler compat;

    private MessageHandler messageHandler;
    private MessageHandler bedrockMessageHandler;
    private ECommandCache commandCache;
    private Economy economyProvider;

    /**
     * Checks the server version against the settings, finds the economy provider when the
     * settings ask for one and loads the message handlers (language files in languages/ and
     * bedrock/languages/). On a server version outside the settings it refuses to enable by
     * throwing, which makes the server disable the plugin.
     */
    @Override
    public void onEnable() {
        compat = new CompatibilityHandler();
        Internals internals = compat.getInternals();
        if (internals == null || !settings.getInternals().contains(internals)) {
            getLogger().severe("Unsupported server version " + Bukkit.getBukkitVersion() + ", supported internals: " + settings.getInternals());
            throw new IllegalStateException(getName() + " does not support the server version " + Bukkit.getBukkitVersion());
        }
        if (settings.isEconomy()) {
            RegisteredServiceProvider<Economy> registration = getServer().getServicesManager().getRegistration(Economy.class);
            economyProvider = registration == null ? null : registration.getProvider();
        }
        bedrockMessageHandler = new MessageHandler(this, "bedrock/languages/");
        BedrockMessage.setMessageHandler(bedrockMessageHandler);
        bedrockMessageHandler.reload();
        messageHandler = new MessageHandler(this, "languages/");
        messageHandler.reload();
        getLogger().info("Server internals " + internals + ", permissions " + (settings.isPermissions() ? "on" : "off")
                + ", economy " + (economyProvider == null ? "not found" : "found"));
    }

    public @NotNull MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public @NotNull MessageHandler getBedrockMessageHandler() {
        return bedrockMessageHandler;
    }

    /**
     * Reads the plugin's language file again.
     */
    public void reloadMessageHandler() {
        messageHandler.reload();
    }

    /**
     * Reads the bedrock layer's language file again.
     */
    public void reloadBedrockMessageHandler() {
        bedrockMessageHandler.reload();
    }

    /**
     * Sets the plugin's command cache; the commands of a cache set before are unregistered.
     */
    public void setCommandCache(@NotNull ECommandCache commandCache) {
        if (this.commandCache != null && this.commandCache != commandCache) {
            this.commandCache.unregister();
        }
        this.commandCache = commandCache;
    }

    /**
     * @return the Vault economy, or null without one (or when the settings do not ask for it)
     */
    public @Nullable Economy getEconomyProvider() {
        return economyProvider;
    }

    /**
     * Creates the folder (and its parents) if it does not exist.
     */
    public void initFolder(@NotNull File folder) {
        if (!folder.exists() && !folder.mkdirs()) {
            getLogger().warning("Couldn't create folder " + folder);
        }
    }
}
