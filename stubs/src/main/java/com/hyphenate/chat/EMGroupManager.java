package com.hyphenate.chat;

/**
 * Stand-in for the Easemob IM SDK's group manager. Groups live on the app's own server here, so
 * there is nothing stored to load.
 */
public class EMGroupManager {
    public void loadAllGroups() {
    }
}
