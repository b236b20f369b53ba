// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

import stubs.server.Output;

/**
 * Counts in server ticks. Asynchronous tasks run on the tick thread too, so the stand-in stays
 * deterministic.
 */
public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, period);
        task.nextRun = currentTick + Math.max(1, delay);
        tasks.add(task);
        return task;
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(Task::cancel);
    }

    /**
     * Stand-in for a server tick. A task's exception is reported and does not stop the others.
     */
    public void heartbeat() {
        List<Task> due;
        synchronized (this) {
            currentTick++;
            tasks.removeIf(Task::isCancelled);
            // in the order they were scheduled
            due = tasks.stream().filter(task -> task.nextRun <= currentTick).toList();
        }
        for (Task task : due) {
            if (task.isCancelled()) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException | LinkageError e) {
                Output.print("console", "A task of " + task.owner.getName() + " generated an exception: " + e);
                e.printStackTrace();
            }
            synchronized (this) {
                if (task.period > 0 && !task.isCancelled()) {
                    task.nextRun = currentTick + task.period;
                } else {
                    tasks.remove(task);
                }
            }
        }
    }

    private static final class Task implements BukkitTask {

        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        private Task(Plugin owner, Runnable runnable, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
