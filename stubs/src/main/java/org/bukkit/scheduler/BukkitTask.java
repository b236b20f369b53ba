// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitTask {

    boolean isCancelled();

    void cancel();
}
