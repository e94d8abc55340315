package com.hyphenate;

/**
 * Stand-in for the Easemob IM SDK (no registry serves it): the result of a login or of sending a message.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
