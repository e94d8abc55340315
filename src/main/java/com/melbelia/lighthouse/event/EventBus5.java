package com.melbelia.lighthouse.event;

/**
 * Carries a group id; the group chat reloads its messages and members for it.
 */
public class EventBus5 {

    private Long message;

    /**
     * A boxed Long. A null group id reaches receivers as it is.
     */
    public EventBus5(Long message) {
        this.message = message;
    }

    public Long getMessage() {
        return message;
    }
}
