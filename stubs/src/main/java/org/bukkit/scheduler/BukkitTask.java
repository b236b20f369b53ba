// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * A task handed to the scheduler.
 */
public interface BukkitTask {

    int getTaskId();

    @NotNull
    Plugin getOwner();

    /**
     * @return false for a task scheduled to run asynchronously
     */
    boolean isSync();

    boolean isCancelled();

    void cancel();
}
