// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.jetbrains.annotations.NotNull;

/**
 * An event about one entity.
 */
public abstract class EntityEvent extends Event {

    protected Entity entity;

    public EntityEvent(@NotNull Entity what) {
        this.entity = what;
    }

    @NotNull
    public Entity getEntity() {
        return entity;
    }
}
