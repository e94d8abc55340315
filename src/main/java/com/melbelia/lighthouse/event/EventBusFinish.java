package com.melbelia.lighthouse.event;

/**
 * Closes the consultation-order screens when posted.
 */
public class EventBusFinish {

    /**
     * There is no getter. The event's arrival alone closes the screens.
     */
    private String message;

    public EventBusFinish(String message) {
        this.message = message;
    }
}
