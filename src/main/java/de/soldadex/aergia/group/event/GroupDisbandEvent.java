/*
 * Bukkit event fired when a group is disbanded, carrying the group, the reason and a chat
 * component that listeners may read or replace. The constructor seeds that component from the
 * configured message tied to the reason, so if no listener changes it, the default text stays in
 * place.
 */
package de.soldadex.aergia.group.event;

import de.soldadex.aergia.bedrock.config.Message;
import de.soldadex.aergia.data.AMessage;
import de.soldadex.aergia.group.Group;

import net.kyori.adventure.text.Component;

import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GroupDisbandEvent extends GroupEvent {

    private static final HandlerList handlers = new HandlerList();

    private final Reason reason;
    private Component message;

    public GroupDisbandEvent(@NotNull Group group, @NotNull Reason reason) {
        super(group);
        this.reason = reason;
        // The default text comes from the reason's config entry, and setMessage overwrites it for
        // anything that calls getMessage afterwards.
        this.message = reason.getDisbandMessage().message();
    }

    @NotNull
    public Reason getReason() {
        return reason;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public enum Reason {

        FAILED(AMessage.GROUP_DISBAND_MESSAGE_FAILED),
        SUCCESS(AMessage.GROUP_DISBAND_MESSAGE_SUCCESS);

        private final Message disbandMessage;

        Reason(Message disbandMessage) {
            this.disbandMessage = disbandMessage;
        }

        public Message getDisbandMessage() {
            return disbandMessage;
        }

    }

}
