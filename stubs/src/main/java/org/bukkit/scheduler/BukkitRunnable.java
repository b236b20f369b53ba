// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * A task that schedules itself; each instance can be scheduled once.
 */
public abstract class BukkitRunnable implements Runnable {

    private BukkitTask task;

    /**
     * @throws IllegalStateException if not yet scheduled
     */
    public synchronized boolean isCancelled() {
        checkScheduled();
        return task.isCancelled();
    }

    /**
     * @throws IllegalStateException if not yet scheduled
     */
    public synchronized void cancel() {
        checkScheduled();
        task.cancel();
    }

    @NotNull
    public synchronized BukkitTask runTask(@NotNull Plugin plugin) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTask(plugin, this);
    }

    @NotNull
    public synchronized BukkitTask runTaskAsynchronously(@NotNull Plugin plugin) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTaskAsynchronously(plugin, this);
    }

    @NotNull
    public synchronized BukkitTask runTaskLater(@NotNull Plugin plugin, long delay) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
    }

    @NotNull
    public synchronized BukkitTask runTaskLaterAsynchronously(@NotNull Plugin plugin, long delay) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, this, delay);
    }

    @NotNull
    public synchronized BukkitTask runTaskTimer(@NotNull Plugin plugin, long delay, long period) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }

    @NotNull
    public synchronized BukkitTask runTaskTimerAsynchronously(@NotNull Plugin plugin, long delay, long period) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
    }

    /**
     * @throws IllegalStateException if not yet scheduled
     */
    public synchronized int getTaskId() {
        checkScheduled();
        return task.getTaskId();
    }

    private void checkScheduled() {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
    }

    private void checkNotYetScheduled() {
        if (task != null) {
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        }
    }
}
