package com.melbelia.lighthouse.event;

/**
 * Carries a search word for the treatment-cost lists.
 */
public class EventBus4 {

    private String message;

    /**
     * The search word as typed. Receivers filter their cost lists by it.
     */
    public EventBus4(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
