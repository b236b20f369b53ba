/*
 * Cancels the pending delayed restart and tells every player about it. cancelRestart both cancels
 * the task and reports whether one was pending, so the announcement only goes out after a real
 * cancellation.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.bedrock.chat.MessageUtil;
import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Cancels the restart scheduled by {@link DelayedRestartCommand} and announces it.
 */
public class CancelDelayedRestartCommand extends ACommand {

    public CancelDelayedRestartCommand() {
        setCommand("canceldelayedrestart");
        setSenderOptions(true, true);
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Bricht den geplanten Neustart ab");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        // If no task is pending, or the task is already cancelled, the command fails with the
        // not-scheduled message.
        assure(DelayedRestartCommand.cancelRestart(), COMMAND_CANCEL_DELAYED_RESTART_NOT_SCHEDULED);
        MessageUtil.broadcastMessage(COMMAND_CANCEL_DELAYED_RESTART_ANNOUNCEMENT.message());
    }
}
