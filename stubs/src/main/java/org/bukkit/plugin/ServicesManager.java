// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Providers of services such as the Vault economy, looked up by service class.
 */
public class ServicesManager {

    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    /**
     * @param plugin the registering plug-in, null for a provider of the server itself
     */
    public <T> void register(@NotNull Class<T> service, @NotNull T provider, @Nullable Plugin plugin, @NotNull ServicePriority priority) {
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    /**
     * @return the provider with the highest priority, or null when none is registered
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> RegisteredServiceProvider<T> getRegistration(@NotNull Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.stream()
                .filter(provider -> provider.getService() == service)
                .max(Comparator.comparing(RegisteredServiceProvider::getPriority))
                .orElse(null);
    }

    @Nullable
    public <T> T load(@NotNull Class<T> service) {
        RegisteredServiceProvider<T> registration = getRegistration(service);
        return registration == null ? null : registration.getProvider();
    }

    public void unregisterAll(@NotNull Plugin plugin) {
        providers.removeIf(provider -> provider.getPlugin() == plugin);
    }
}
