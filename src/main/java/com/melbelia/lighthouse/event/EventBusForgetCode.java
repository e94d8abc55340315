package com.melbelia.lighthouse.event;

/**
 * Closes LoginForgetCodeActivity once the new password is set.
 */
public class EventBusForgetCode {

    /**
     * The message is never read. Posting alone closes the screen.
     */
    private String message;

    public EventBusForgetCode(String message) {
        this.message = message;
    }
}
