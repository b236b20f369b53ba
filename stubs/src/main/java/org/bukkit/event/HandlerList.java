// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {

    private static final List<HandlerList> ALL = new ArrayList<>();
    private static final Map<Class<?>, HandlerList> BY_CLASS = new HashMap<>();

    private final List<RegisteredListener> listeners = new ArrayList<>();

    public HandlerList() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /**
     * Stand-in: the list of an event class that declares no static getHandlerList.
     */
    public static synchronized HandlerList of(Class<?> eventClass) {
        return BY_CLASS.computeIfAbsent(eventClass, type -> new HandlerList());
    }

    public synchronized void register(RegisteredListener listener) {
        listeners.add(listener);
        // stable: registration order within one priority
        listeners.sort(Comparator.comparing(RegisteredListener::getPriority));
    }

    public synchronized RegisteredListener[] getRegisteredListeners() {
        return listeners.toArray(new RegisteredListener[0]);
    }

    private static void removeEverywhere(Predicate<RegisteredListener> filter) {
        synchronized (ALL) {
            for (HandlerList list : ALL) {
                synchronized (list) {
                    list.listeners.removeIf(filter);
                }
            }
        }
    }

    public static void unregisterAll() {
        removeEverywhere(listener -> true);
    }

    public static void unregisterAll(Plugin plugin) {
        removeEverywhere(listener -> listener.getPlugin() == plugin);
    }
}
