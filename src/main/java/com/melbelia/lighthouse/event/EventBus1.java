package com.melbelia.lighthouse.event;

/**
 * Closes the post editor (SendPostActivity) when posted.
 */
public class EventBus1 {

    /**
     * The message is never read. Posting the event is the signal.
     */
    private String message;

    public EventBus1(String message) {
        this.message = message;
    }
}
