package com.hyphenate;

/**
 * Stand-in for the Easemob IM SDK: told when the client connects (logs in) to the IM service.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
