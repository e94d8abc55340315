package com.melbelia.lighthouse.event;

/**
 * Carries the WeChat nickname to show on AccountsSecurityActivity.
 */
public class EventBusWXName {

    private String message;

    /**
     * The nickname text, shown as it is on the account screen.
     */
    public EventBusWXName(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
