/*
 * Carries one mutable Long value, given at construction and replaceable through its setter.
 */
package com.melbelia.lighthouse.event;

public class EventBusQ {

    private Long message;

    public EventBusQ(Long message) {
        this.message = message;
    }

    public Long getMessage() {
        return message;
    }

    public void setMessage(Long message) {
        this.message = message;
    }
}
