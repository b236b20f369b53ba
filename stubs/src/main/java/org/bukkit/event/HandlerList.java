// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.jetbrains.annotations.NotNull;

/**
 * The handlers registered for one event class, kept in priority order.
 */
public class HandlerList {

    private static final List<HandlerList> ALL = new ArrayList<>();

    private final List<RegisteredListener> listeners = new ArrayList<>();

    public HandlerList() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public synchronized void register(@NotNull RegisteredListener listener) {
        listeners.add(listener);
        // A stable sort keeps registration order within one priority.
        listeners.sort(Comparator.comparing(RegisteredListener::getPriority));
    }

    /**
     * A snapshot, so handlers may unregister listeners while the event is being fired.
     */
    @NotNull
    public synchronized RegisteredListener[] getRegisteredListeners() {
        return listeners.toArray(new RegisteredListener[0]);
    }

    public synchronized void unregister(@NotNull Plugin plugin) {
        listeners.removeIf(listener -> listener.getPlugin() == plugin);
    }

    public synchronized void unregister(@NotNull Listener listener) {
        listeners.removeIf(registered -> registered.getListener() == listener);
    }

    /**
     * Empties every handler list, as when a new server starts.
     */
    public static void unregisterAll() {
        synchronized (ALL) {
            for (HandlerList list : ALL) {
                synchronized (list) {
                    list.listeners.clear();
                }
            }
        }
    }

    public static void unregisterAll(@NotNull Plugin plugin) {
        synchronized (ALL) {
            ALL.forEach(list -> list.unregister(plugin));
        }
    }

    public static void unregisterAll(@NotNull Listener listener) {
        synchronized (ALL) {
            ALL.forEach(list -> list.unregister(listener));
        }
    }
}
