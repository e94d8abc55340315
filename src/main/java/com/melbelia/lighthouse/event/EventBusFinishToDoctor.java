package com.melbelia.lighthouse.event;

/**
 * Closes PlanDetailsActivity when the user goes on to the doctor.
 */
public class EventBusFinishToDoctor {

    /**
     * The message is never read. Posting alone closes the screen.
     */
    private String message;

    public EventBusFinishToDoctor(String message) {
        this.message = message;
    }
}
