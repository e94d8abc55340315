package com.hyphenate;

/**
 * Stand-in for the Easemob IM SDK: the disconnect reasons the app tells apart.
 */
public class EMError {
    /**
     * These numbers differ from the SDK's codes; compare by name only.
     */
    public static final int USER_REMOVED = 1;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 2;
}
