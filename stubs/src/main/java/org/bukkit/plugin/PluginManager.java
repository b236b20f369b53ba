// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stubs.server.Output;

/**
 * Loads, enables and disables plug-ins and dispatches events to their listeners.
 */
public class PluginManager {

    private final List<Plugin> plugins = new ArrayList<>();

    /**
     * Stand-in loader: creates the main class named by the description, with its data folder.
     */
    @NotNull
    public Plugin loadPlugin(@NotNull PluginDescriptionFile description, @NotNull File dataFolder) throws ReflectiveOperationException {
        Class<? extends JavaPlugin> main = Class.forName(description.getMain()).asSubclass(JavaPlugin.class);
        Plugin plugin = JavaPlugin.create(main, description, dataFolder);
        plugins.add(plugin);
        return plugin;
    }

    @Nullable
    public Plugin getPlugin(@NotNull String name) {
        return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    @NotNull
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(@NotNull String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    /**
     * Calls onEnable; a plug-in whose onEnable throws is reported and disabled again.
     */
    public void enablePlugin(@NotNull Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            Output.print("console", "Error occurred while enabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
            disablePlugin(plugin);
        }
    }

    /**
     * Calls onDisable, then drops the plug-in's tasks, listeners and services.
     */
    public void disablePlugin(@NotNull Plugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (RuntimeException | LinkageError e) {
                Output.print("console", "Error occurred while disabling " + plugin.getName() + ": " + e);
                e.printStackTrace();
            }
        }
        Bukkit.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
        Bukkit.getServicesManager().unregisterAll(plugin);
    }

    /**
     * Disables every plug-in, the last loaded first.
     */
    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            disablePlugin(plugins.get(i));
        }
    }

    /**
     * Registers every {@code @EventHandler} method of the listener under the handler list of its
     * parameter's event class.
     */
    public void registerEvents(@NotNull Listener listener, @NotNull Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic() || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            method.setAccessible(true);
            getHandlerList(method.getParameterTypes()[0].asSubclass(Event.class))
                    .register(new RegisteredListener(listener, method, handler.priority(), plugin, handler.ignoreCancelled()));
        }
    }

    /**
     * Calls the handlers of the event's handler list in priority order.
     */
    public void callEvent(@NotNull Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            listener.callEvent(event);
        }
    }

    /**
     * The list returned by the static getHandlerList of the event class or its nearest superclass
     * that declares one.
     */
    private static HandlerList getHandlerList(Class<? extends Event> eventClass) {
        for (Class<?> type = eventClass; Event.class.isAssignableFrom(type); type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException e) {
                // not declared here: try the superclass
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No static getHandlerList method for " + eventClass.getName());
    }
}
