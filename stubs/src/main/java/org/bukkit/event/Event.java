// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event;

import org.bukkit.Bukkit;

public abstract class Event {

    public Event() {
    }

    public Event(boolean isAsync) {
        // the stand-in fires every event on the tick thread
    }

    /**
     * Stand-in: the list for an event class that declares none of its own.
     */
    public HandlerList getHandlers() {
        return HandlerList.of(getClass());
    }

    /**
     * @return false when a listener cancelled the event
     */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        return !(this instanceof Cancellable cancellable) || !cancellable.isCancelled();
    }

    public enum Result {
        DENY, DEFAULT
    }
}
