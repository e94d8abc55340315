package com.melbelia.lighthouse.event;

/**
 * Tells the community lists that a post, follow or block changed, so they reload.
 */
public class EventBus7 {

    /**
     * The message is never read. Any post makes the lists reload.
     */
    private String message;

    public EventBus7(String message) {
        this.message = message;
    }
}
