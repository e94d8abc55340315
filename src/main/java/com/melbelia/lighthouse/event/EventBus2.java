package com.melbelia.lighthouse.event;

/**
 * Carries an order id as decimal text; PhysicianVisitsDetailActivity reloads that order.
 */
public class EventBus2 {

    private String message;

    /**
     * The text must parse as a decimal order id for the reload.
     */
    public EventBus2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
