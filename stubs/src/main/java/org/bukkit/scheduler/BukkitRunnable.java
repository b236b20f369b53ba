// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private BukkitTask task;

    public synchronized void cancel() {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        task.cancel();
    }

    public BukkitTask runTask(Plugin plugin) {
        return runTaskLater(plugin, 0);
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        return runTaskTimer(plugin, delay, -1);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        if (task != null) {
            throw new IllegalStateException("Already scheduled");
        }
        return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }

    /**
     * Runs on the tick thread just like runTaskTimer, unlike Bukkit, which runs such a task on
     * another thread.
     */
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return runTaskTimer(plugin, delay, period);
    }
}
