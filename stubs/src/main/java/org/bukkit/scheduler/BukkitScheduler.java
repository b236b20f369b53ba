// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

import stubs.server.Output;

/**
 * Runs delayed and repeating tasks counted in server ticks. Asynchronous tasks run on the tick
 * thread as well, so that the stand-in stays deterministic.
 */
public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    /**
     * Runs on the next tick.
     */
    @NotNull
    public BukkitTask runTask(@NotNull Plugin plugin, @NotNull Runnable task) {
        return schedule(plugin, task, true, 0, -1);
    }

    @NotNull
    public BukkitTask runTaskAsynchronously(@NotNull Plugin plugin, @NotNull Runnable task) {
        return schedule(plugin, task, false, 0, -1);
    }

    /**
     * Runs once after the delay in ticks (at least one).
     */
    @NotNull
    public BukkitTask runTaskLater(@NotNull Plugin plugin, @NotNull Runnable task, long delay) {
        return schedule(plugin, task, true, delay, -1);
    }

    @NotNull
    public BukkitTask runTaskLaterAsynchronously(@NotNull Plugin plugin, @NotNull Runnable task, long delay) {
        return schedule(plugin, task, false, delay, -1);
    }

    /**
     * Runs after the delay, then every period ticks until cancelled.
     */
    @NotNull
    public BukkitTask runTaskTimer(@NotNull Plugin plugin, @NotNull Runnable task, long delay, long period) {
        return schedule(plugin, task, true, delay, Math.max(1, period));
    }

    @NotNull
    public BukkitTask runTaskTimerAsynchronously(@NotNull Plugin plugin, @NotNull Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, Math.max(1, period));
    }

    public synchronized void cancelTask(int taskId) {
        tasks.stream().filter(task -> task.id == taskId).forEach(Task::cancel);
    }

    public synchronized void cancelTasks(@NotNull Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(Task::cancel);
    }

    /**
     * Stand-in for the server's tick: advances one tick and runs the tasks due, in the order they
     * became due. A task's exception is reported and does not stop the others.
     */
    public void heartbeat() {
        List<Task> due;
        synchronized (this) {
            currentTick++;
            tasks.removeIf(Task::isCancelled);
            due = tasks.stream().filter(task -> task.nextRun <= currentTick)
                    .sorted(Comparator.comparingLong((Task task) -> task.nextRun).thenComparingInt(task -> task.id))
                    .toList();
        }
        for (Task task : due) {
            if (task.isCancelled()) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException | LinkageError e) {
                Output.print("console", "Task #" + task.id + " for " + task.owner.getName() + " generated an exception: " + e);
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

    private synchronized Task schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, sync, period);
        task.nextRun = currentTick + Math.max(1, delay);
        tasks.add(task);
        return task;
    }

    private static final class Task implements BukkitTask {

        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final boolean sync;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        private Task(int id, Plugin owner, Runnable runnable, boolean sync, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @NotNull
        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public boolean isSync() {
            return sync;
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
