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

import stubs.server.Output;

/**
 * Loads, enables, disables and wires plug-ins as a class, where Bukkit has an interface. It builds
 * the main class by name rather than from a jar. It registers handlers without checking that the
 * plug-in is enabled. It gives an event class with no static getHandlerList a list of its own
 * where Bukkit throws. On disabling, it only cancels tasks and drops listeners, not services or
 * channels.
 */
public class PluginManager {

    private final List<Plugin> plugins = new ArrayList<>();

    /**
     * Stand-in loader: creates the main class named by the description.
     */
    public Plugin loadPlugin(PluginDescriptionFile description, File dataFolder) throws ReflectiveOperationException {
        Plugin plugin = JavaPlugin.create(Class.forName(description.getMain()).asSubclass(JavaPlugin.class), description, dataFolder);
        plugins.add(plugin);
        return plugin;
    }

    public boolean isPluginEnabled(String name) {
        return plugins.stream().anyMatch(plugin -> plugin.getName().equals(name) && plugin.isEnabled());
    }

    /**
     * A plug-in whose onEnable throws is reported and disabled again.
     */
    public void enablePlugin(Plugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            Output.print("console", "Error occurred while enabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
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
    }

    /**
     * The last loaded first.
     */
    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            disablePlugin(plugins.get(i));
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && !method.isBridge() && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlerList(method.getParameterTypes()[0]).register(new RegisteredListener(listener, method, handler.priority(), plugin, handler.ignoreCancelled()));
            }
        }
    }

    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            listener.callEvent(event);
        }
    }

    /**
     * The list of the static getHandlerList of the class or its nearest superclass declaring one.
     */
    private static HandlerList handlerList(Class<?> eventClass) {
        for (Class<?> type = eventClass; type != Event.class; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException e) {
                // not declared here
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return HandlerList.of(eventClass);
    }
}
