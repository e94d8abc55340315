package com.melbelia.lighthouse.event;

/**
 * Closes the account-cancellation screens when posted.
 */
public class EventBus6 {

    /**
     * The message is never read. Only the posting closes the screens.
     */
    private String message;

    public EventBus6(String message) {
        this.message = message;
    }
}
