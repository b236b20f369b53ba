/*
 * Flips the sender's channel-spy flag on their EPlayer and reports the new state as enabled or
 * disabled.
 */
package de.soldadex.aergia.command;

import de.soldadex.aergia.command.logic.ACommand;
import de.soldadex.aergia.command.logic.ESender;
import de.soldadex.aergia.player.EPlayer;

import static de.soldadex.aergia.data.AMessage.*;

/**
 * Toggles whether the sender reads the messages of every chat channel.
 */
public class ChannelSpyCommand extends ACommand {

    public ChannelSpyCommand() {
        setCommand("channelspy");
        setRegisterSeparately(true);
        setPermissionFromName();

        setDescription("Stellt ein, ob du die Nachrichten aller Chat-Kanäle mitliest");
        setUsage("/" + getCommand());
    }

    @Override
    public void onExecute(ESender sender, String[] args) {
        EPlayer player = sender.getEPlayer();
        // The new value is the negation of the stored one, e.g. a player who spies stops spying;
        // the same value is both stored and reported.
        boolean spy = !player.isChannelSpy();
        player.setChannelSpy(spy);
        sender.sendMessage(COMMAND_CHANNEL_SPY_SUCCESS.message(getEnabledOrDisabled(spy)));
    }
}
