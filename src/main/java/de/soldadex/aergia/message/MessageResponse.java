package de.soldadex.aergia.message;

/**
 * The outcome of a direct message, as seen by its sender.
 */
public enum MessageResponse {

    // Delivered
    SUCCESS,
    // Delivered, but the recipient is AFK
    SUCCESS_BUT_AFK,
    // The recipient muted the sender's direct messages
    MUTED_SENDER,
    // The recipient turned direct messages off
    MUTED_MESSAGES,
    // A listener cancelled the PrivatePreMessageSendEvent
    EVENT_CANCELLED

}
