package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.bedrock.command.CommandFailedException;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.util.DateUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Announces a server stop and runs it after the given duration. Only one can be scheduled at a
 * time; {@link CancelDelayedRestartCommand} cancels it through {@link #cancelRestart()}.
 */
public class DelayedRestartCommand extends ACommand {

    /**
     * Static, because reloading the commands creates new command instances while the task keeps
     * running.
     */
    private static BukkitTask restartTask;

    private final List<String> durations = Arrays.asList("1m", "5m", "10m", "30m", "1h");

    public DelayedRestartCommand() {
        setCommand("delayedrestart");
        setMinMaxArgs(1);
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Startet den Server nach der angegebenen Zeit neu");
        setUsage("/" + getCommand() + " [duration]");
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // A task cancelled elsewhere (e.g. all plugin tasks on disable) no longer counts.
        assure(restartTask == null || restartTask.isCancelled(), COMMAND_DELAYED_RESTART_ALREADY_SCHEDULED);
        long restartAt;
        try {
            restartAt = DateUtil.parseDateDiff(args[1], true);
        } catch (IllegalArgumentException e) {
            throw new CommandFailedException(ERROR_WRONG_TIME_FORMAT);
        }
        // 50 milliseconds make one tick.
        long ticks = Math.max(0, (restartAt - System.currentTimeMillis()) / 50);
        restartTask = new BukkitRunnable() {
            @Override
            public void run() {
                restartTask = null;
                Bukkit.shutdown();
            }
        }.runTaskLater(plugin, ticks);
        MessageUtil.broadcastMessage(COMMAND_DELAYED_RESTART_ANNOUNCEMENT.message(DateUtil.formatDateDiff(restartAt)));
    }

    /**
     * Cancels the scheduled restart.
     *
     * @return false if no restart was scheduled
     */
    public static boolean cancelRestart() {
        if (restartTask == null || restartTask.isCancelled()) {
            return false;
        }
        restartTask.cancel();
        restartTask = null;
        return true;
    }

    @Override
    public List<String> onTabComplete(ESender sender, String[] args) {
        if (args.length != 2) {
            return null;
        }
        return getTabList(durations, args[1]);
    }
}
