// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

/**
 * Something that happened on the server; listeners receive it through the plugin manager.
 */
public abstract class Event {

    private final boolean async;

    public Event() {
        this(false);
    }

    /**
     * @param isAsync true when the event is fired off the main server thread
     */
    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    @NotNull
    public abstract HandlerList getHandlers();

    public final boolean isAsynchronous() {
        return async;
    }

    /**
     * Paper: fires this event through the plugin manager.
     *
     * @return false when the event is cancellable and was cancelled by a listener
     */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        return !(this instanceof Cancellable cancellable) || !cancellable.isCancelled();
    }

    /**
     * Whether something an event is about may happen: DENY forbids it, ALLOW forces it, DEFAULT
     * leaves it to the server.
     */
    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
