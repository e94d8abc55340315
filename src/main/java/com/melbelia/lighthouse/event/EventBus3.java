package com.melbelia.lighthouse.event;

/**
 * Closes the group chat (ChatActivity) when posted.
 */
public class EventBus3 {

    /**
     * There is no getter here. Receivers act only on the event's arrival.
     */
    private String message;

    public EventBus3(String message) {
        this.message = message;
    }
}
