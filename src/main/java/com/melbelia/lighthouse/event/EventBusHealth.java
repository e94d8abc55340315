package com.melbelia.lighthouse.event;

/**
 * Carries a record category; AllRecordsActivity reloads that category.
 */
public class EventBusHealth {

    private int message;

    /**
     * An int category code. Receivers reload only that category.
     */
    public EventBusHealth(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
