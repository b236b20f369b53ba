/*
 * A cancellable Bukkit event that carries the sender, recipient and text of a direct message
 * before it goes out. Sender and recipient are fixed, while listeners may replace the text or
 * cancel the message. Whoever fires the event can then read back the final text and the cancelled
 * flag.
 */
package de.soldadex.aergia.message;

import de.soldadex.aergia.player.EPlayer;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Called before a direct message is sent. Listeners may change the message or cancel it.
 */
public class PrivatePreMessageSendEvent extends Event implements Cancellable {

    /**
     * Bukkit finds the handlers through the static getHandlerList, so there is one list per class,
     * and getHandlers returns that same instance.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final EPlayer sender;
    private final EPlayer recipient;
    /**
     * Not final, so a listener can swap the text that is delivered.
     */
    private String message;
    /**
     * Starts uncancelled; only a listener's setCancelled(true) stops the message.
     */
    private boolean cancelled = false;

    public PrivatePreMessageSendEvent(@NotNull EPlayer sender, @NotNull EPlayer recipient, String message) {
        this.sender = sender;
        this.recipient = recipient;
        this.message = message;
    }

    public @NotNull EPlayer getSender() {
        return sender;
    }

    public @NotNull EPlayer getRecipient() {
        return recipient;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public @NotNull HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

}
