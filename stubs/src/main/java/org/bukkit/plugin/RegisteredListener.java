// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

import stubs.server.Output;

/**
 * One {@code @EventHandler} method of a registered listener.
 */
public class RegisteredListener {

    private final Listener listener;
    private final Method method;
    private final EventPriority priority;
    private final Plugin plugin;
    private final boolean ignoreCancelled;

    public RegisteredListener(@NotNull Listener listener, @NotNull Method method, @NotNull EventPriority priority, @NotNull Plugin plugin, boolean ignoreCancelled) {
        this.listener = listener;
        this.method = method;
        this.priority = priority;
        this.plugin = plugin;
        this.ignoreCancelled = ignoreCancelled;
    }

    @NotNull
    public Listener getListener() {
        return listener;
    }

    @NotNull
    public Plugin getPlugin() {
        return plugin;
    }

    @NotNull
    public EventPriority getPriority() {
        return priority;
    }

    /**
     * Calls the handler unless the event is of another class sharing the handler list, or is
     * cancelled and the handler ignores cancelled events. A handler's exception is reported and
     * does not stop the other handlers.
     */
    public void callEvent(@NotNull Event event) {
        if (!method.getParameterTypes()[0].isInstance(event)) {
            return;
        }
        if (ignoreCancelled && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
            return;
        }
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            Output.print("console", "Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName() + ": " + e.getCause());
            e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
